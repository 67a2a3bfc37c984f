/*
 * Jackson-bound summary of an order's payments: contract totals next to the amounts already
 * received, plus the payment records read from the WXPOSPAYRECORD key. Every amount is a primitive
 * double, so an absent key reads as 0 and cannot be told apart from a real zero. paymentRecordList
 * stays null when its key is missing.
 */
package com.dornemex.ats.serviceassistant.carsale.entity.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReceiveInfo {
    @JsonProperty(value = "WXPOSPAYRECORD")
    public List<PaymentRecord> paymentRecordList;  //订单的交款记录
    @JsonProperty(value = "TOTALDOWNPAYMENTAMOUNT")
    public double totalDownPaymentAmount;   //原始合同定金
    @JsonProperty(value = "RECEIVEDOWNPAYMENTAMOUNT")
    public double receivedOwnPaymentAmount; //已收定金
    @JsonProperty(value = "TOTALMORTGAGEAMOUNT")
    public double totalMortgageAmount;  //原始合同尾款
    @JsonProperty(value = "RECEIVEMORTGAGEAMOUNT")
    public double receiveMortgageAmount;  //已收尾款
    @JsonProperty(value = "ORDERAMOUNT")
    public double orderAmount;  //订单金额
    @JsonProperty(value = "RECEIVEORDERAMOUNT")
    public double receiveOrderAmount; //订单的应收款
    @JsonProperty(value = "PRESENTAMT")
    public double presentAmt;     //赠送
    @JsonProperty(value = "STORAGEAMT")
    public double storageAmt;
}
