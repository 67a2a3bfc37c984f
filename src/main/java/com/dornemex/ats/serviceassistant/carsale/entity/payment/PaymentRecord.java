/*
 * Jackson-bound row for one payment record, read from the upper-case keys in its annotations;
 * ReceiveInfo holds a list of these. payTime stays the raw string from the JSON, and amount is a
 * double that is 0 when its key is absent.
 */
package com.dornemex.ats.serviceassistant.carsale.entity.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentRecord {
    @JsonProperty(value = "ID")
    public String id;           //交款记录ID
    @JsonProperty(value = "NUMBER")
    public String number;       //交款记录编号
    @JsonProperty(value = "AMOUNT")
    public double amount;       //交款金额
    @JsonProperty(value = "PAYTIME")
    public String payTime;      //交款时间
    @JsonProperty(value = "PAYTYPEID")
    public String payTypeId;    //支付方式id
    @JsonProperty(value = "PAYTYPENAME")
    public String payTypeName;    //支付方式
    @JsonProperty(value = "ISUSEPOS")
    public String isUsePos;     //是否使用POS
    @JsonProperty(value = "POSRECEIVETYPE")
    public String posReceiveType;   //POS款类型
}
