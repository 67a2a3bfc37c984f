/*
 * Holds an INNERID/INNERNAME pair read from JSON. The id has no setter, so only deserialization
 * fills it.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class InnerBean {
    @JsonProperty(value = "INNERID")
    private String innerId;
    @JsonProperty(value = "INNERNAME")
    private String innerName;

    public String getId() {
        return innerId;
    }
    public String getName() {
        return innerName;
    }
    public void setName(String name) {
        this.innerName = name;
    }

    
}
