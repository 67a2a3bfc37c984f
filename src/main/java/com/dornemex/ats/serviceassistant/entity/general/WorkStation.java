package com.dornemex.ats.serviceassistant.entity.general;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Work place id and name read from WORKPLACE* keys.
 */
public class WorkStation implements Serializable {

    @JsonProperty(a = "WORKPLACEID")
    public String id;

    @JsonProperty(a = "WORKPLACENAME")
    public String name;
}
