package com.dornemex.ats.serviceassistant.presale.entity.visit;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One row of the lost-sale visit record list.
 */
public class VisiRecordBean {

    /**
     * 回访单号
     */
    @JsonProperty(value = "NUMBER")
    public String visitNumber;

    @JsonProperty(value = "CUSTNAME")
    public String custName;

    @JsonProperty(value = "PHONE")
    public String phone;

    /**
     * 回访日期
     */
    @JsonProperty(value = "BIZDATE")
    public String bizdate;

    /**
     * 回访结果："1" 转意向跟进，其他为放弃
     */
    @JsonProperty(value = "RESULTS")
    public String results;
}
