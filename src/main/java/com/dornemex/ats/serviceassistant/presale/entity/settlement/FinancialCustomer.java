/*
 * A finance-side customer parsed by Jackson and listed by ListFinancialCustomer. isInternalCompany
 * is a String, so callers compare text instead of testing a boolean.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 财务客户
 */
public class FinancialCustomer implements Serializable {

    @JsonProperty(value = "ID")
    public String id;

    @JsonProperty(value = "CUSTOMERNAME")
    public String customerName;

    /**
     * 客户编码
     */
    @JsonProperty(value = "CUSTOMERNUMBER")
    public String customerNumber;

    /**
     * 内部客户(0否 1是)
     */
    @JsonProperty(value = "ISINTERNALCOMPANY")
    public String isInternalCompany;
}
