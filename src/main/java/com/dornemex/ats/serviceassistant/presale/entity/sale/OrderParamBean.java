/*
 * Serializable set of parameter codes for creating a new order, read from JSON. Every field is a
 * String named after its JSON key, and VS008 and VS009 share names with the @Param fields in
 * OrderBean.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

//新建订单参数信息
public class OrderParamBean implements Serializable {

    @JsonProperty("VS001")
    public String VS001; // 固定销售类型

    @JsonProperty("VS004")
    public String VS004; // 固定销售人员

    @JsonProperty("VS007")
    public String VS007; // 固定开票人

    @JsonProperty("MC008")
    public String MC008; // 指定流水

    @JsonProperty("VS008")
    public String VS008; // 固定开单组织

    @JsonProperty("VS009")
    public String VS009; // 固定销售类型
}
