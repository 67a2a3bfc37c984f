package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 代办项目
 */
public class AgentItemsBean implements Serializable, Cloneable {

    @JsonProperty(a = "SUBBILLID")
    public String subBillID;
    @JsonProperty(a = "AGENTITEMID")
    public String agentItemId;
    @JsonProperty(a = "AGENTITEMNUMBER")
    public String agentItemNumber;
    @JsonProperty(a = "AGENTITEMNAME")
    public String agentItemName;
    @JsonProperty(a = "TYPENAME")
    public String typeName;
    @JsonProperty(a = "STANDARDAMOUNT")
    public double standardAmount;

    @JsonProperty(a = "DEFAULTPAYAMOUNT")
    public double defaultPayAmount;
    @JsonProperty(a = "RECEIVABLEAMOUNT")
    public double receivables; // 应收费用
    @JsonProperty(a = "CARDISCOUNTAMOUNT")
    public double carDiscountAmount; // 车电折扣

    @JsonProperty(a = "ISMORTGAGE")
    public int isMortgage;
    @JsonProperty(a = "TAXRATE")
    public double taxRate;
    @JsonProperty(a = "ISSETDEFAULTAMOUNT")
    public String isSetDefaultAmount;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AgentItemsBean that = (AgentItemsBean) o;
        // Items with the same agentItemId are equal; otherwise the result comes from Object's
        // comparison.
        if (agentItemId != null && agentItemId.equals(that.agentItemId)) {
            return true;
        }
        return super.equals(o);
    }

    /**
     * 计算代办费（应付金额）
     */
    public void countAgentPrice() {
        // Only when the flag is exactly "0"; any other value, null included, keeps
        // defaultPayAmount as received.
        if ("0".equals(isSetDefaultAmount)) {//不设置默认金额
            // taxRate is a percentage and is taken out of the standard amount, e.g. standard 113
            // at taxRate 13 gives 113 / 1.13 = 100.
            defaultPayAmount = standardAmount / (taxRate / 100 + 1);
        }
    }


    @Override
    public  Object clone() throws CloneNotSupportedException  {
        // Field-by-field copy; every field is a primitive or a String, so the copy can be changed
        // without touching the source.
        return (AgentItemsBean) super.clone();
    }

}
