/*
 * Holds one vehicle picked for a booking, with Jackson mapping the upper-case JSON keys onto
 * camel-case fields. Because it implements Serializable, it can travel in Intent extras or Bundles
 * between screens.
 */
package com.dornemex.ats.serviceassistant.presale.entity.book;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 预约选择的车辆（由选车网页回传）<br/>
 *
 */
public class VehicleBean implements Serializable {

    /**
     * 车辆id
     */
    @JsonProperty("VEHICLEID")
    public String vehicleId;

    /**
     * VIN码
     */
    @JsonProperty("VIN")
    public String vin;

    /**
     * 车牌号
     */
    @JsonProperty("PLATENUM")
    public String plateNum;

    /**
     * Brand, series and model each come as a pair: an id and a display name under separate keys.
     */
    @JsonProperty("BRANDID")
    public String brandId;

    @JsonProperty("BRANDNAME")
    public String brandName;

    @JsonProperty("SERIESID")
    public String seriesId;

    @JsonProperty("SERIESNAME")
    public String seriesName;

    @JsonProperty("MODELID")
    public String modelId;

    @JsonProperty("MODELNAME")
    public String modelName;

    /**
     * 客户id
     */
    @JsonProperty("CUSTOMERID")
    public String customerId;

    /**
     * 客户名称
     */
    @JsonProperty("FNAME")
    public String fName;

    /**
     * 客户电话
     */
    @JsonProperty("CUSTOMERPHONE")
    public String customerPhone;
}
