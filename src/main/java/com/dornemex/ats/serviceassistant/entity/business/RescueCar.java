/*
 * Holds the vehicle details of a rescue, bound to JSON keys. It splits the plate the same way
 * Rescue does: the two setters derive plateNumber from the full plate once the province text is
 * also present, whatever order the keys arrive in.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

public class RescueCar {
    @JsonProperty("BRANDID")
    public String brandID;
    @JsonProperty("BRANDNAME")
    public String brandName;
    @JsonProperty("VEHICLEID")
    public String carID;
    @JsonProperty("MODELNAME")
    public String model;
    @JsonProperty("MODELID")
    public String modelID;
    @JsonProperty("CONTACTPERSON")
    public String contactPerson;
    @JsonProperty("CONTACTPHONE")
    public String contactPhone;
    @JsonProperty("MEMBERID")
    public String memberID;
    @JsonProperty("SERIESID")
    public String seriesID;
    @JsonProperty("SERIESNAME")
    public String seriesName;
    @JsonProperty("PLATENUMBER")
    @Param("PLATENUMBER")
    public String plateNumberFill;
    @Param("PLATECHINESE")
    public String plateProvince;
    public String plateNumber;
    @JsonProperty("PLATECOLOR")
    public String plateColorID;
    /**
     * Not bound to any JSON key; the PLATECOLOR value lands in plateColorID instead.
     */
    public String plateColor;

    @JsonProperty("PLATENUMBER")
    public void setPlateNumber(String value){
        plateNumberFill = value;
        if (plateProvince != null && plateNumberFill != null){
            plateNumber = plateNumberFill.replace(plateProvince,"");
        }
    }
    @JsonProperty("PLATECHINESE")
    public void setPlateProvince(String value){
        plateProvince = value;
        if (plateNumberFill != null && plateProvince != null){
            plateNumber = plateNumberFill.replace(plateProvince,"");
        }
    }
}
