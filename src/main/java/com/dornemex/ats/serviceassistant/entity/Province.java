/*
 * Holds one province with its id, its name and the cities listed under its CITY array. Both
 * Province and the nested City are Serializable, so a whole province tree can be passed as one
 * object.
 */
package com.dornemex.ats.serviceassistant.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class Province implements Serializable {
    @JsonProperty("PROVINCEID")
    public String provinceId;
    @JsonProperty("PROVINCENAME")
    public String provinceName;

    @JsonProperty("CITY")
    public List<City> cityList;

    public Province() {
    }

    public static class City implements Serializable {
        @JsonProperty("CITYID")
        public String cityId;
        @JsonProperty("CITYNAME")
        public String cityName;
    }
}
