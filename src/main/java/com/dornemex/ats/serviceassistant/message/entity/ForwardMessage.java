/*
 * Chat message with the forwarder's name and head-image URL read from JSON. Neither extra field
 * has @DatabaseField, so ORMLite does not store them.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ForwardMessage extends ChatMessage {
    @JsonProperty(value = "PERSONHEADCOMURL")
    public String personHeadComUrl;

    @JsonProperty(value = "PERSONNAME")
    public String personName;


}
