/*
 * Jackson holder for a member birthday entry. The birthday comes from the ENDDATE key, the same
 * key AnnualMessage uses for its end date, and it stays unparsed text.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BirthdayMessage {

    //会员ID
    @JsonProperty(value = "MEMBERID")
    public String memberID;
    //会员姓名
    @JsonProperty(value = "MEMBERNAME")
    public String memberName;
    //会员电话
    @JsonProperty(value = "MEMBERPHONE")
    public String memberPhone;
    //生日日期
    @JsonProperty(value = "ENDDATE")
    public String birthdayDate;
    //回访状态
    @JsonProperty(value = "CALLBACKSTATUS")
    public String returnVisit;
    @JsonProperty(value = "ID")
    public String id;
}
