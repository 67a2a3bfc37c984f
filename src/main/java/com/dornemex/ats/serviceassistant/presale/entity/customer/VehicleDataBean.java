/*
 * Holds a vehicle's summary and repair fields as raw strings, each bound by Jackson to an
 * upper-case JSON key. There are no methods and no ignoreUnknown annotation, so how unknown keys
 * are handled depends on the ObjectMapper configuration.
 */
package com.dornemex.ats.serviceassistant.presale.entity.customer;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VehicleDataBean {
    @JsonProperty(value = "VEHICLEID")
    public String vehicleId;

    @JsonProperty(value = "VIN")
    public String vin;

    @JsonProperty(value = "PLATENUM")
    public String plateNum;

    @JsonProperty(value = "BRANDNAME")
    public String brandName;

    @JsonProperty(value = "SERIESNAME")
    public String seriesName;

    @JsonProperty(value = "MODELNAME")
    public String modelName;

    @JsonProperty(value = "INSUINVALIDDATE")
    public String insuInvalidDate;

    @JsonProperty(value = "WARRANTYENDDATE")
    public String warrantyEndDate;

    @JsonProperty(value = "TRAFFINVALIDDATE")
    public String traffInvalidDate;

    @JsonProperty(value = "REPAIRSPS")
    public String repairSps;

    @JsonProperty(value = "REPAIRADVICE")
    public String repairAdvice;

    @JsonProperty(value = "REPAIRITEMS")
    public String repairItems;

    /**
     * Mileage and time values stay strings, so any arithmetic or comparison must parse them first.
     */
    @JsonProperty(value = "NEXTWARRMILE")
    public String nextWarrMile;

    @JsonProperty(value = "NEXTWARRTIME")
    public String nextWarrTime;

}
