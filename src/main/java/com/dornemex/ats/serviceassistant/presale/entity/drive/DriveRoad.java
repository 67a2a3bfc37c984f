/*
 * One test-drive route with key, name and number as strings, with unknown JSON keys ignored.
 */
package com.dornemex.ats.serviceassistant.presale.entity.drive;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 试驾路线
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriveRoad {
    @JsonProperty(value = "DRIVEROAD")
    public String driveRoad;

    @JsonProperty(value = "DRIVEROADNAME")
    public String driveRoadName;

    /**
     * The number is a string, so sorting on it gives text order: "10" comes before "9".
     */
    @JsonProperty(value = "DRIVEROADNUMBER")
    public String driveRoadNumber;
}
