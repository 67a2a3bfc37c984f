package com.dornemex.ats.serviceassistant.presale.entity.book;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 维修类型
 *
 */
public class RepairTypeData {

    /**
     * 维修标准工时单价
     */
    @JsonProperty("STANDARDPRICE")
    public double standardPrice;
    
    /**
     * 二级保养工时单价
     */
    @JsonProperty("WARRAPRICE")
    public double warraPrice;

    /**
     * 维修类型
     */
    @JsonProperty("REPAIRTYPE")
    public List<RepairType> repairTypeList;

}
