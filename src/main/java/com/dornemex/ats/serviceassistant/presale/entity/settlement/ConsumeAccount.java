/*
 * Describes one cash account a bill can be settled against. Jackson fills the fields from
 * upper-case JSON keys, and most fields also carry an @Param with the same key. Amounts are boxed
 * Doubles, and each get accessor turns null into 0 so sums need no null checks. Identity in equals
 * and hashCode rests on cashAccount alone, while ordering uses the local status field, which is
 * never read from or written to JSON.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;

/**
 * 单据核销 消费账号
 */
public class ConsumeAccount implements Serializable, Comparable<ConsumeAccount> {

    /**
     * 现金账户
     */
    @JsonProperty(value = "CASHACCOUNT")
    @Param("CASHACCOUNT")
    public String cashAccount;

    /**
     * 账户配置
     */
    @JsonProperty(value = "ACCOUNTCFG")
    @Param("ACCOUNTCFG")
    public String accountCfg;

    /**
     * 账户配置编码
     */
    @JsonProperty(value = "ACCOUNTCFGNUMBER")
    @Param("ACCOUNTCFGNUMBER")
    public String accountCfgNumber;

    /**
     * 账户配置日期
     */
    @JsonProperty(value = "ACCOUNTCFGDATE")
    @Param("ACCOUNTCFGDATE")
    public String accountCfgDate;

    /**
     * 充值金额
     */
    @JsonProperty(value = "AMOUNTRECHARGE")
    @Param("AMOUNTRECHARGE")
    public Double amountRecharge;

    /**
     * A primitive double, so an absent USEAMOUNTRECHARGE key reads as 0.0 and needs no null guard,
     * unlike the boxed amounts.
     */
    @JsonProperty(value = "USEAMOUNTRECHARGE")
    @Param("USEAMOUNTRECHARGE")
    public double useAmountRecharge;

    /**
     * 是否只供车主个人使用
     */
    @JsonProperty(value = "ISPRIVATE")
    public String isPrivate;

    /**
     * 可用预计导入金额
     */
    @JsonProperty(value = "CANUSEPRESAMT")
    @Param("CANUSEPRESAMT")
    public Double canusePresAmt;

    /**
     * 未开发票金额
     */
    @JsonProperty(value = "NOTINVOICEAMT")
    @Param("NOTINVOICEAMT")
    public Double notInvoiceAmt;

    /**
     * 已开发票
     */
    @JsonProperty(value = "INVOICEAMT")
    @Param("INVOICEAMT")
    public Double invoiceAmt;

    /**
     * 最大可用金额
     */
    @JsonProperty(value = "MAXVALIDATEAMT")
    @Param("MAXVALIDATEAMT")
    public Double maxValidateAmt;

    /**
     * 本单可用金额
     */
    @JsonProperty(value = "VALIDATEAMOUNT")
    @Param("VALIDATEAMOUNT")
    public double validateAmount;

    /**
     * 消费前可用余额
     */
    @JsonProperty(value = "VALIDATEAMTBEFORE")
    @Param("VALIDATEAMTBEFORE")
    public Double validateAmtBefore;

    /**
     * 车辆
     */
    @JsonProperty(value = "VEHICLE")
    public String plateNumber;

    /**
     * 预估导入金额
     */
    @JsonProperty(value = "USEPRESAMT")
    @Param("USEPRESAMT")
    public Double usePresAmt;

    /**
     * 使用未开发票金额
     */
    @JsonProperty(value = "USENOTINVOICEAMT")
    @Param("USENOTINVOICEAMT")
    public Double useNotInvoiceAmt;

    /**
     * 使用已开发票金额
     */
    @JsonProperty(value = "USEINVOICEAMT")
    @Param("USEINVOICEAMT")
    public Double useInvoiceAmt;

    /**
     * 是否绑定车辆现金账户
     */
    @JsonProperty(value = "ISBINDVEHCASHACCO")
    public String isBindVehCashAcco;

    @JsonIgnore
    public double getCanusePresAmt() {
        if (canusePresAmt == null) {
            return 0;
        }
        return canusePresAmt;

    }

    /**
     * Same null-to-0 rule, applied to notInvoiceAmt.
     */
    @JsonIgnore
    public double getNotInvoiceAmt() {
        if (notInvoiceAmt == null) {
            return 0;
        }
        return notInvoiceAmt;
    }

    /**
     * Same null-to-0 rule, applied to invoiceAmt.
     */
    @JsonIgnore
    public double getInvoiceAmt() {
        if (invoiceAmt == null) {
            return 0;
        }
        return invoiceAmt;
    }

    /**
     * Same null-to-0 rule, applied to usePresAmt.
     */
    @JsonIgnore
    public double getUsePresAmt() {
        if (usePresAmt == null) {
            return 0;
        }
        return usePresAmt;
    }

    /**
     * Same null-to-0 rule, applied to useNotInvoiceAmt.
     */
    @JsonIgnore
    public double getUseNotInvoiceAmt() {
        if (useNotInvoiceAmt == null) {
            return 0;
        }
        return useNotInvoiceAmt;
    }

    /**
     * Same null-to-0 rule, applied to useInvoiceAmt.
     */
    @JsonIgnore
    public double getUseInvoiceAmt() {
        if (useInvoiceAmt == null) {
            return 0;
        }
        return useInvoiceAmt;
    }

    /**
     * Used only as the sort key in compareTo and never taken from JSON; it starts at 0, so
     * accounts whose status was never set compare as equal.
     */
    @JsonIgnore
    public int status;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ConsumeAccount) {
            ConsumeAccount account = (ConsumeAccount) obj;
            // Only the cashAccount ID counts, so two distinct objects that both have a null
            // cashAccount are never equal, and differing amounts do not matter.
            return cashAccount != null && cashAccount.equals(account.cashAccount);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals: a null ID hashes to 0, and otherwise the ID string's hash is used.
        return cashAccount == null ? 0 : cashAccount.hashCode();
    }

    /**
     * 按状态排序
     */
    @Override
    public int compareTo(@NonNull ConsumeAccount another) {
        // Ordered by subtraction; for example, status 2 against 5 gives -3, so the lower status
        // sorts first.
        return status - another.status;
    }
}
