/*
 * Holds one closed-deal customer row read from JSON: member id and name, phone, brand, series,
 * model, deal time and salesperson. All fields are public strings with no conversion or logic, so
 * dealTime stays as text.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 已成交客户
 */
public class DealedCustomer {


    @JsonProperty(value = "MEMBERNAME")
    public String memberName;
    @JsonProperty(value = "MEMBERID")
    public String memberId;
    @JsonProperty(value = "MEMBERPHONE")
    public String memberPhone;//联系方式
    @JsonProperty(value = "SERIESNAME")
    public String seriesName;//	车系
    @JsonProperty(value = "MODELNAME")
    public String modelName;//	车型
    @JsonProperty(value = "DEALTIME")
    public String dealTime;//	成交时间
    @JsonProperty(value = "SALEPERSONNAME")
    public String salePersonName;//	销售顾问

    @JsonProperty(value = "BRANDNAME")
    public String brandName;//	品牌

}
