/*
 * Serializable Jackson bean for a vehicle found during counting, listed under RESULT in
 * StockTakingDetail, pairing each code field (brand, color, inner, model, series) with its display
 * name.
 */
package com.dornemex.ats.serviceassistant.presale.entity.stocktaking;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class PhysicalVehicle implements Serializable {
    @JsonProperty("BRAND")
    public String brand;
    @JsonProperty("BRANDNAME")
    public String brandName;
    @JsonProperty("COLOR")
    public String color;
    @JsonProperty("COLORNAME")
    public String colorName;
    @JsonProperty("ID")
    public String id;
    @JsonProperty("INNER")
    public String inner;
    @JsonProperty("INNERNAME")
    public String innerName;
    @JsonProperty("MODEL")
    public String model;
    @JsonProperty("MODELNAME")
    public String modelName;
    @JsonProperty("SERIES")
    public String series;
    @JsonProperty("SERIESNAME")
    public String seriesName;
    @JsonProperty("VEHICLE")
    public String vehicle;
    @JsonProperty("VIN")
    public String vin;
    /**
     * PROFITLOSS is the only int field here, with REMARK holding free text beside it.
     */
    @JsonProperty("PROFITLOSS")
    public int profitLoss;
    @JsonProperty("REMARK")
    public String remark;
}
