/*
 * A card entry read from JSON with id, TYPE and NAME strings, the NAME key filling the field mame,
 * next to five string constants "1" to "5" named for card kinds.
 */
package com.dornemex.ats.serviceassistant.home.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkbenchCard {
    public static final String OVERVIEW = "1";
    public static final String TODO="2";
    public static final String PERFORMANCE="3";
    public static final String SERVICE="4";
    public static final String INVENTORY="5";
    @JsonProperty("ID")
    public String id;
    @JsonProperty("TYPE")
    public String type;
    @JsonProperty("NAME")
    public String mame;

}
