/*
 * Holds one agency service item read from JSON, with its amounts and tax rate. countAgentPrice
 * strips tax from the standard amount, and equality and hashing follow agentItemId.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 代办项目
 */
public class AgentItemsBean implements Serializable, Cloneable {

    @JsonProperty(value = "SUBBILLID")
    public String subBillID;
    @JsonProperty(value = "AGENTITEMID")
    public String agentItemId;
    @JsonProperty(value = "AGENTITEMNUMBER")
    public String agentItemNumber;
    @JsonProperty(value = "AGENTITEMNAME")
    public String agentItemName;
    @JsonProperty(value = "TYPENAME")
    public String typeName;
    @JsonProperty(value = "STANDARDAMOUNT")
    public double standardAmount;

    @JsonProperty(value = "DEFAULTPAYAMOUNT")
    public double defaultPayAmount;
    @JsonProperty(value = "RECEIVABLEAMOUNT")
    public double receivables; // 应收费用
    @JsonProperty(value = "CARDISCOUNTAMOUNT")
    public double carDiscountAmount; // 车电折扣

    @JsonProperty(value = "ISMORTGAGE")
    public int isMortgage;
    @JsonProperty(value = "TAXRATE")
    public double taxRate;
    @JsonProperty(value = "ISSETDEFAULTAMOUNT")
    public String isSetDefaultAmount;


    /**
     * Equal when the classes match and this agentItemId is non-null and equal. Otherwise Object
     * identity decides, so a bean without an id equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AgentItemsBean that = (AgentItemsBean) o;
        if (agentItemId != null && agentItemId.equals(that.agentItemId)) {
            return true;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return agentItemId != null ? agentItemId.hashCode() : super.hashCode();
    }

    /**
     * 计算代办费（应付金额）
     */
    public void countAgentPrice() {
        // Only "0" triggers the recalculation; any other value, null included, keeps
        // defaultPayAmount as read. Example: standardAmount 113 at taxRate 13 gives 113 / 1.13 =
        // 100.
        if ("0".equals(isSetDefaultAmount)) {//不设置默认金额
            defaultPayAmount = standardAmount / (taxRate / 100 + 1);
        }
    }


    /**
     * Every field is a primitive or a String, so this shallow copy shares nothing mutable.
     */
    @Override
    public  Object clone() throws CloneNotSupportedException  {
        return (AgentItemsBean) super.clone();
    }

}
