package com.dornemex.ats.serviceassistant.presale.entity.book;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 维修类型
 *
 */
public class RepairType {

    /**
     * 维修类型名称
     */
    @JsonProperty("NAME")
    public String name;

    /**
     * 维修类型编码
     */
    @JsonProperty("NUMBER")
    public String number;
    
    /**
     * 付款类别名称
     */
    @JsonProperty("PAYMENTCLASSIFYNAME")
    public String paymentClassifyName;
    
    /**
     * 付款类别ID
     */
    @JsonProperty("PAYMENTCLASSIFYID")
    public String paymentClassifyId;

    /**
     * 结算对象
     */
    @JsonProperty("SETTLEMENTOBJECT")
    public String settlementObject;

    /**
     * 维修ID
     */
    @JsonProperty("EASID")
    public String easId;
    
    /**
     * 保养类型名称
     */
    @JsonProperty("REPAIRCLASSIFYNAME")
    public String repairClassifyName;
    
}
