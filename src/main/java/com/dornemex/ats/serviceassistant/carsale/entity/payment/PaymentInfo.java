/*
 * Jackson-bound receivable for one payment, carrying the amount due, the pay code to show and the
 * contact data, each read from the upper-case key in its annotation. isUsePos stays a string,
 * while payStatus and presentPoint are ints that default to 0 when their keys are absent.
 */
package com.dornemex.ats.serviceassistant.carsale.entity.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentInfo {
    @JsonProperty(value = "ID")
    public String id;  //应收id
    @JsonProperty(value = "PLATENUMBER")
    public String plateNumber;  //车牌号
    @JsonProperty(value = "PAYTWOCODE")
    public String payTwoCode;   //支付二维码
    @JsonProperty(value = "ISUSEPOS")
    public String isUsePos;    //是否显示pos
    @JsonProperty(value = "AMOUNT")
    public double amount;    //应收款
    @JsonProperty(value = "CONTACTPERSON")
    public String contactPerson;   //联系人
    @JsonProperty(value = "CONTACTPHONE")
    public String contactPhone;   //联系电话
    @JsonProperty(value = "PAYSTATUS")
    public int payStatus; //是否付款
    @JsonProperty(value = "PRESENTPOINT")
    public int presentPoint;  //赠予积分
}
