/*
 * Holds a mortgage loan choice: down payment, lender, fee flag, fee and submission count from
 * JSON, plus firstAmount, which countFirstAmount computes locally. firstAmount has no
 * JsonProperty, so Jackson maps it by its field name.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

//按揭贷款
public class MortgageLoan implements Serializable {

    @JsonProperty(value = "MORTGAGEAMOUNT")
    public double downPaymentAmount; // 首付款金额
    public double firstAmount;   // 首款金额 （优惠后订单金额 - 首付款金额）

    @JsonProperty(value = "LOANCOMPANYID")
    public String loanCompanyId;   // 贷款公司ID
    @JsonProperty(value = "LOANCOMPANYNAME")
    public String loanCompanyName; // 贷款公司名称

    @JsonProperty(value = "HASLOANFEE")
    public int hasLoanFee;       // 是否收取贷款手续费 > 1-是 0-否  默认不收
    @JsonProperty(value = "LOANFEE")
    public double loanFee;           // 贷款费用
    @JsonProperty(value = "LOANTIMES")
    public int loanTimes;          // 提交贷款手续次数


    /**
     * Subtracts the down payment from the given order amount, stores the result in firstAmount and
     * returns it; 200000 minus 60000 gives 140000. A down payment above the order amount gives a
     * negative value, which is not clamped.
     */
    public double countFirstAmount(double orderPriceAmount) {
        firstAmount = orderPriceAmount - downPaymentAmount;
        return firstAmount;
    }
}
