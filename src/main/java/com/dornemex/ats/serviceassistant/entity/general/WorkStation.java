/*
 * Pairs a workplace id with its name as parsed from JSON.
 */
package com.dornemex.ats.serviceassistant.entity.general;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class WorkStation implements Serializable {

    @JsonProperty(value = "WORKPLACEID")
    public String id;

    @JsonProperty(value = "WORKPLACENAME")
    public String name;
}
