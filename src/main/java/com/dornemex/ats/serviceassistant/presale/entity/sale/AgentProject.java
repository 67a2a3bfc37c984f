package com.dornemex.ats.serviceassistant.presale.entity.sale;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.n;

import java.io.Serializable;

@JsonIgnoreProperties(b = true)
public class AgentProject implements Serializable {

    @JsonProperty(a = "ID")
    public String id;

    @JsonProperty(a = "AGENTITEM")
    public String agentItem;

    @JsonProperty(a = "AGENTITEMNAME")
    public String agentItemName;

    @JsonProperty(a = "REMARK")
    public String remark;

    @JsonProperty(a = "TAXRATE")
    public Double taxRate;

    @n
    public double getTaxRate() {
        return taxRate == null ? 0 : taxRate;
    }

    @JsonProperty(a = "DEFTAXRATE")
    public Double defTaxRate;

    @JsonProperty(a = "DISCOUNTRATE")
    public Double discountRate;

    @n
    public double getDiscountRate() {
        return discountRate == null ? 0 : discountRate;
    }

    @JsonProperty(a = "DISCOUNTAMOUNT")
    public Double discountAmount;

    @n
    public double getDiscountAmount() {
        return discountAmount == null ? 0 : discountAmount;
    }

    @JsonProperty(a = "RECEIVEAMOUNT")
    public Double receiveAmount;

    @n
    public double getReceiveAmount() {
        return receiveAmount == null ? 0 : receiveAmount;
    }

    @JsonProperty(a = "STANDARDAMOUNT")
    public Double standardAmount;

    @n
    public double getStandardAmount() {
        return standardAmount == null ? 0 : standardAmount;
    }

    @JsonProperty(a = "LOCALDISCOUNTAMOUNT")
    public Double localDiscountAmount;

    @JsonProperty(a = "ISNEEDINVOICE")
    public Boolean isNeedInvoice;

    @JsonProperty(a = "NOTAXARAMOUNT")
    public Double notAxarAmount;

    @JsonProperty(a = "TAXAMOUNT")
    public Double taxAmount;

    /**
     * Primitive, so a missing value is 0 and can be subtracted directly.
     */
    @JsonProperty(a = "AUTODISCOUNTAMOUNT")
    public double autoDiscountAmount;

    @JsonProperty(a = "AGENTPAYAMOUNT")
    public Double agentPayamount;

    @JsonProperty(a = "AGENTITEMTYPE")
    public String agentItemType;

    @JsonProperty(a = "DEFISAUTOLOADED")
    public String isAutoLoaded;

    @JsonProperty(a = "DEFAULTPAYAMOUNT")
    public Double defaultPayAmount;

    @JsonProperty(a = "DEFSTANDARDAMOUNT")
    public Double defStandardAmount;

    @JsonProperty(a = "DEFISINVOICE")
    public String isInvoice;

    @JsonProperty(a = "AGENTITEMNUMBER")
    public String agentItemNumber;

    /**
     * "99" is the catch-all "other" type; empty or unknown codes give null.
     */
    @n
    public String getAgentItemTypeName() {
        if (TextUtils.isEmpty(agentItemType)) {
            return null;
        }
        switch (agentItemType) {
            case "1":
                return "商业险";
            case "2":
                return "交强险";
            case "3":
                return "车船税";
            case "4":
                return "上牌";
            case "5":
                return "购置税";
            case "6":
                return "金融";
            case "7":
                return "续保押金";
            case "8":
                return "年检";
            case "99":
                return "其他";
            default:
                return null;
        }
    }

    /**
     * 用默认值初始化金额，并计算不含税金额和税额
     */
    public void initialization() {

        standardAmount = defStandardAmount;
        taxRate = defTaxRate;
        agentPayamount = defaultPayAmount;
        receiveAmount = getStandardAmount() - autoDiscountAmount - getDiscountAmount();
        // Only the exact string "1" means an invoice is needed; null or any other value means
        // none, and both amounts are then 0.
        isNeedInvoice = "1".equals(isInvoice);
        if (isNeedInvoice) {
            notAxarAmount = getReceiveAmount() / (1 + getTaxRate() / 100);
            taxAmount = getReceiveAmount() - notAxarAmount;
        } else {
            notAxarAmount = 0.0;
            taxAmount = 0.0;
        }
    }

    /**
     * Two entries with the same non-null agentItem count as equal, so list lookups match by item.
     * hashCode is not overridden to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (o instanceof AgentProject) {
            AgentProject other = (AgentProject) o;
            if (other.agentItem != null && other.agentItem.equals(agentItem)) {
                return true;
            }
        }
        return super.equals(o);
    }
}
