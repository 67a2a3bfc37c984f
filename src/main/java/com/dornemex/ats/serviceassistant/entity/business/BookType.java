package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Booking type option as returned in JSON.
 */
public class BookType {
    @JsonProperty("CLASSNAME")
    public String name;

    @JsonProperty("CLASSID")
    public String id;
}
