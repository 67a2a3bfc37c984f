/*
 * Jackson holder for a member's balance entry. It keeps identity and contact fields, the
 * membership level, the current balance as a double from AMOUNT, and a callback status as text.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BalanceMessage {

    //会员ID
    @JsonProperty(value = "MEMBERID")
    public String memberID;
    //用户名
    @JsonProperty(value = "MEMBERNAME")
    public String memberName;
    //电话
    @JsonProperty(value = "MEMBERPHONE")
    public String memberPhone;
    //会员等级
    @JsonProperty(value = "MEMBERLEVEL")
    public String memberLevel;
    //当前余额
    @JsonProperty(value = "AMOUNT")
    public double amount;

    //回访状态
    @JsonProperty(value = "CALLBACKSTATUS")
    public String returnVisit;
    @JsonProperty(value = "ID")
    public String id;
}
