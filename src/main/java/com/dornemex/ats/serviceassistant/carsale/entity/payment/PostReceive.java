/*
 * Request model for posting a receipt against an order. The outer fields carry the @Param
 * annotation rather than a Jackson one, while the two nested classes are Jackson-bound.
 * receiveWays is a plain String, so structured pay lines can only reach it as text. Receive reads
 * back the id of a created receipt.
 */
package com.dornemex.ats.serviceassistant.carsale.entity.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostReceive {
    @Param("RECEIVEWAYS")
    public String receiveWays; //Json序列化
    @Param("DEPOSITAMOUNT")
    public double depositAmount;    //订单定金金额
    @Param("RETAINAGEAMOUNT")
    public double retainAgeAmount;  //订单尾款金额
    @Param("DOWNPAYMENTAMOUNT")
    public double downPaymentAmount;    //订单首付金额
    @Param("ORDERID")
    public String orderId;

    /**
     * Unlike its sibling class, Receive does not set ignoreUnknown. With Jackson's default
     * settings, an unexpected key in its JSON fails deserialization.
     */
    public static class Receive {
        @JsonProperty(value = "RECEIVEID")
        public String receiveId;    //单据Id
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ReceiveWaysBean {
        @JsonProperty(value = "PAYTYPE")
        public String payType; //支付方式
        @JsonProperty(value = "PAYTYPEID")
        public String payTypeId;   //支付方式Id
        @JsonProperty(value = "AMOUNT")
        public double amount;   //交款金额
        @JsonProperty(value = "PAYRECORDID")
        public String payRecordId;  //交款记录Id
    }
}
