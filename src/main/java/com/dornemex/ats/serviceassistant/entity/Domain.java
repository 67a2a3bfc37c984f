/*
 * Carries the DOMAIN and GROUPTYPE values read from a JSON response.
 */
package com.dornemex.ats.serviceassistant.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Domain {
    @JsonProperty("DOMAIN")
    public String domain;
    @JsonProperty("GROUPTYPE")
    public String groupType;
}
