/*
 * Plain Jackson holder for one member record read from JSON, with no database table. It keeps the
 * plate number, member id, name and phone, an end date as raw text, and a callback status.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AnnualMessage {

    //车牌号
    @JsonProperty(value = "PLATENUMBER")
    public String plateNumberFill;

    //会员ID
    @JsonProperty(value = "MEMBERID")
    public String memberID;
    //会员名字
    @JsonProperty(value = "MEMBERNAME")
    public String memberName;
    //会员电话
    @JsonProperty(value = "MEMBERPHONE")
    public String memberPhone;
    //结束日期
    @JsonProperty(value = "ENDDATE")
    public String endDate;
    //回访状态
    @JsonProperty(value = "CALLBACKSTATUS")
    public String returnVisit;

    @JsonProperty(value = "ID")
    public String id;
}
