package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 已成交客户
 */
public class DealedCustomer {


    @JsonProperty(a = "MEMBERNAME")
    public String memberName;
    @JsonProperty(a = "MEMBERID")
    public String memberId;
    @JsonProperty(a = "MEMBERPHONE")
    public String memberPhone;//联系方式
    @JsonProperty(a = "SERIESNAME")
    public String seriesName;//	车系
    @JsonProperty(a = "MODELNAME")
    public String modelName;//	车型
    /**
     * The deal time stays in the string form it was received in, with no parsing here.
     */
    @JsonProperty(a = "DEALTIME")
    public String dealTime;//	成交时间
    @JsonProperty(a = "SALEPERSONNAME")
    public String salePersonName;//	销售顾问

    @JsonProperty(a = "BRANDNAME")
    public String brandName;//	品牌

}
