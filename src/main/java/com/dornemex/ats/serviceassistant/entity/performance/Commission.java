/*
 * Holds one commission line read from JSON: its amount, a date kept as a plain string, an integer
 * commission type and the service item.
 */
package com.dornemex.ats.serviceassistant.entity.performance;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Commission {

    /**
     * 条目金额
     */
    @JsonProperty("AMOUNT")
    public double amount;
    
    /**
     * 日期
     */
    @JsonProperty("DATE")
    public String date;
    
    /**
     * 提成金额类型
     */
    @JsonProperty("COMMISSIONTYPE")
    public int busiType;
    
    /**
     * 项目名称，提成明细
     */
    @JsonProperty("SERVICEITEM")
    public String serviceItem;
}
