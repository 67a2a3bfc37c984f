/*
 * Pairs a color id with its display name as parsed from JSON.
 */
package com.dornemex.ats.serviceassistant.entity.general;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Color implements Serializable {
    @JsonProperty(value = "COLORIDNAME")
    public String colorName;

    @JsonProperty(value = "COLORID")
    public String colorID;
}
