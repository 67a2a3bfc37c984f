package com.dornemex.ats.serviceassistant.presale.entity.book;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 客户信息
 *
 */
public class CustomerInfo implements Serializable{

    /**
     * 客户id
     */
    @JsonProperty("CUSTOMERID")
    public String customerId;

    /**
     * 客户姓名
     */
    @JsonProperty("CUSTOMERNAME")
    public String customerName;

    /**
     * 手机号码
     */
    @JsonProperty("PHONE")
    public String phone;



}
