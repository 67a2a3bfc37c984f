/*
 * One test-drive bill from a bill list. It holds ids and names for the customer, brand, series and
 * model, plus phone, dates and WeChat fields, all as raw strings bound to upper-case JSON keys.
 */
package com.dornemex.ats.serviceassistant.presale.entity.drive;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DriveBill {
    /**
     * 试驾单ID
     */
    @JsonProperty(value = "DRIVEID")
    public String driveId;

    /**
     * DATE and RECEIVETIME are separate keys, and neither is parsed or compared here.
     */
    @JsonProperty(value = "DATE")
    public String date;

    /**
     * 客户ID
     */
    @JsonProperty(value = "CUSTOMERID")
    public String customerId;

    /**
     * 客户名称
     */
    @JsonProperty(value = "CUSTOMERNAME")
    public String customerName;

    /**
     * 试驾时间
     */
    @JsonProperty(value = "RECEIVETIME")
    public String receiveTime;


    /**
     * There is no ignoreUnknown annotation, so an extra key in a bill follows the ObjectMapper's
     * configured behaviour.
     */
    @JsonProperty(value = "PHONE")
    public String phone;


    /**
     * 车系id
     */
    @JsonProperty(value = "SERIESID")
    public String seriesId;


    /**
     * 车系名称
     */
    @JsonProperty(value = "SERIESNAME")
    public String seriesName;

    /**
     * 车型ID
     */
    @JsonProperty(value = "MODELID")
    public String modelId;

    /**
     * 车型名称
     */
    @JsonProperty(value = "MODELNAME")
    public String modelName;


    /**
     * 品牌ID
     */
    @JsonProperty(value = "BRANDID")
    public String brandId;

    /**
     * 品牌名
     */
    @JsonProperty(value = "BRANDNAME")
    public String brandName;


    /**
     * 微信ID
     */
    @JsonProperty(value = "WXID")
    public String weixinId;


    /**
     * 微信名称
     */
    @JsonProperty(value = "WXNAME")
    public String wxname;
}
