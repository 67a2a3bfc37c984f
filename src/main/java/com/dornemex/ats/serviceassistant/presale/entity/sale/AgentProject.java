/*
 * One agent service item line with standard, discount, receivable, tax and payment amounts, plus
 * defaults from the item setup. initialization copies the defaults into the working amounts,
 * derives the receivable amount, and splits it into pre-tax amount and tax when an invoice is
 * needed. Equality compares agentItem only.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AgentProject implements Serializable {

    @JsonProperty(value = "ID")
    public String id;

    @JsonProperty(value = "AGENTITEM")
    public String agentItem;

    @JsonProperty(value = "AGENTITEMNAME")
    public String agentItemName;

    @JsonProperty(value = "REMARK")
    public String remark;

    @JsonProperty(value = "TAXRATE")
    public Double taxRate;

    @JsonIgnore
    public double getTaxRate() {
        return taxRate == null ? 0 : taxRate;
    }

    @JsonProperty(value = "DEFTAXRATE")
    public Double defTaxRate;

    @JsonProperty(value = "DISCOUNTRATE")
    public Double discountRate;

    @JsonIgnore
    public double getDiscountRate() {
        return discountRate == null ? 0 : discountRate;
    }

    @JsonProperty(value = "DISCOUNTAMOUNT")
    public Double discountAmount;

    @JsonIgnore
    public double getDiscountAmount() {
        return discountAmount == null ? 0 : discountAmount;
    }

    @JsonProperty(value = "RECEIVEAMOUNT")
    public Double receiveAmount;

    @JsonIgnore
    public double getReceiveAmount() {
        return receiveAmount == null ? 0 : receiveAmount;
    }

    @JsonProperty(value = "STANDARDAMOUNT")
    public Double standardAmount;

    @JsonIgnore
    public double getStandardAmount() {
        return standardAmount == null ? 0 : standardAmount;
    }

    @JsonProperty(value = "LOCALDISCOUNTAMOUNT")
    public Double localDiscountAmount;

    @JsonProperty(value = "ISNEEDINVOICE")
    public Boolean isNeedInvoice;

    @JsonProperty(value = "NOTAXARAMOUNT")
    public Double notAxarAmount;

    @JsonProperty(value = "TAXAMOUNT")
    public Double taxAmount;

    /**
     * A primitive, so an absent AUTODISCOUNTAMOUNT reads as 0 and initialization subtracts it
     * without a null check.
     */
    @JsonProperty(value = "AUTODISCOUNTAMOUNT")
    public double autoDiscountAmount;

    @JsonProperty(value = "AGENTPAYAMOUNT")
    public Double agentPayamount;

    @JsonProperty(value = "AGENTITEMTYPE")
    public String agentItemType;

    @JsonProperty(value = "DEFISAUTOLOADED")
    public String isAutoLoaded;

    @JsonProperty(value = "DEFAULTPAYAMOUNT")
    public Double defaultPayAmount;

    @JsonProperty(value = "DEFSTANDARDAMOUNT")
    public Double defStandardAmount;

    @JsonProperty(value = "DEFISINVOICE")
    public String isInvoice;

    @JsonProperty(value = "AGENTITEMNUMBER")
    public String agentItemNumber;

    /**
     * Maps codes 1 to 8 and 99 to labels such as commercial insurance, compulsory insurance and
     * plate registration; empty or other codes give null.
     */
    @JsonIgnore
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

        // The defaults must be copied first because the getters below read the fields just
        // assigned; a null default counts as 0 in the arithmetic.
        standardAmount = defStandardAmount;
        taxRate = defTaxRate;
        agentPayamount = defaultPayAmount;
        // Example: standard 1000, auto discount 50 and no discount give 1000 - 50 - 0 = 950.
        // discountAmount is not reset here.
        receiveAmount = getStandardAmount() - autoDiscountAmount - getDiscountAmount();
        isNeedInvoice = "1".equals(isInvoice);
        // Set just above, so it is never null when unboxed here; any isInvoice other than "1",
        // including null, means no invoice.
        if (isNeedInvoice) {
            // The rate is a percentage included in the receivable amount: at rate 6, 950 / 1.06 ≈
            // 896.23 is pre-tax and ≈ 53.77 is tax.
            notAxarAmount = getReceiveAmount() / (1 + getTaxRate() / 100);
            taxAmount = getReceiveAmount() - notAxarAmount;
        } else {
            notAxarAmount = 0.0;
            taxAmount = 0.0;
        }
    }

    /**
     * Distinct objects are equal when the other's agentItem is non-null and equals this one's, so
     * two null items are unequal. The final Object.equals compares identity, already ruled out
     * above, and so returns false.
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
