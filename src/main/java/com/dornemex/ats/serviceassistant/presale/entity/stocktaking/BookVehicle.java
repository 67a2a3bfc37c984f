/*
 * Vehicle row as recorded in the books for a stocktaking task, mapped from upper-case JSON keys;
 * StockTakingDetail holds a list of these under ENTRY.
 */
package com.dornemex.ats.serviceassistant.presale.entity.stocktaking;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BookVehicle {
    @JsonProperty("BRANDNAME")
    public String brandName;
    @JsonProperty("COLORNAME")
    public String colorName;
    @JsonProperty("ID")
    public String id;
    @JsonProperty("INNERNAME")
    public String innerName;
    @JsonProperty("MODELNAME")
    public String modelName;
    @JsonProperty("ORGUNITNAME")
    public String orgunitName;
    @JsonProperty("SERIESNAME")
    public String seriesName;
    @JsonProperty("VEHICLE")
    public String vehicle;
    @JsonProperty("VIN")
    public String vin;
    @JsonProperty("WAREHOUSENAME")
    public String warehouseName;
    /**
     * ISCONFIRM is read as an int, unlike every other field here, which is a String.
     */
    @JsonProperty("ISCONFIRM")
    public int isConfirm;
}
