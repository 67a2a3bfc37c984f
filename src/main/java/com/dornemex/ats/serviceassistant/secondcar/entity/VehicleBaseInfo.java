/*
 * Jackson mapping for a BASEINFO object describing a vehicle's engine, gearbox, drive mode,
 * emission standard, level, energy type and manufacturer. Every value stays a plain string.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VehicleBaseInfo {

    @JsonProperty("BASEINFO")
    public BaseInfo baseInfo;

    /**
     * Keys missing from BASEINFO leave their fields null.
     */
    public static class BaseInfo {
        @JsonProperty("ENGINE")
        public String engine;
        @JsonProperty("GEARBOX")
        public String gearbox;
        @JsonProperty("DRIVINGMODE")
        public String drivingMode;
        @JsonProperty("ENVIRONMENTALSTANDARD")
        public String environmentalStandard;
        @JsonProperty("VEHICLELEVEL")
        public String vehicleLevel;
        @JsonProperty("ENERGYTYPE")
        public String energyType;
        @JsonProperty("MANUFACTURER")
        public String manufacturer;
    }
}
