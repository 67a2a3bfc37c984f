/*
 * Jackson-mapped, serializable place with a city, a district, a title read from the JSON key
 * "name", and a coordinate pair.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Place implements Serializable {

    @JsonProperty("city")
    public String city;

    @JsonProperty("location")
    public Location location;

    @JsonProperty("name")
    public String title;

    @JsonProperty("district")
    public String district;

    /**
     * Inner rather than static, so each Location belongs to an enclosing Place instance.
     */
    public class Location implements Serializable {

        @JsonProperty("lat")
        public double latitude;

        @JsonProperty("lng")
        public double longitude;
    }
}
