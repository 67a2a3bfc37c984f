/*
 * Binds a lost-sale follow-up visit from server JSON and carries what is sent back when a visit is
 * submitted. Fields with only a JsonProperty are read for display. Fields that also carry Param
 * double as form parameters, so a key like LOSTNUMBER is both read and sent. The two parse methods
 * turn the coded results and followType values into display labels.
 */
package com.dornemex.ats.serviceassistant.presale.entity.visit;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

/**
 * 战败回访单：回访详情由服务端返回，提交回访时以表单参数发送（只发送带 Param 的非空字段）。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DefeatVisitDetail {

    /**
     * Has no Param, so the visit number is shown but never sent with a submission.
     */
    @JsonProperty("NUMBER")  //回访单号
    public String billNumber;

    @JsonProperty("LOSTNUMBER")
    @Param("LOSTNUMBER")  //所属战败单号
    public String lostNumber;

    @JsonProperty("CUSTNAME")  //客户姓名
    public String customerName;

    @JsonProperty("PHONE")  //手机号码
    public String phone;

    @JsonProperty("CALLID")
    @Param("CALLID")  //通话记录id
    public String callId;

    @JsonProperty("STARTTIME")
    @Param("STARTTIME")  //通话开始时间
    public String startTime;

    /**
     * 通话时长（秒），没有通话时为 null，不发送
     */
    @JsonProperty("PHONETIME")
    @Param("PHONETIME")
    public Integer phoneTime;

    /**
     * 回访结果："1" 转意向跟进，其他为放弃
     */
    @JsonProperty("RESULTS")
    @Param("RESULTS")
    public String results;

    @JsonProperty("BIZDATE")
    @Param("BIZDATE")  //回访日期
    public String bizDate;

    /**
     * 回访方式："1" 电话，"2" 上门拜访，"3" 来电，"4" 来店，"5" 试驾
     */
    @JsonProperty("FOLLOWTYPE")
    @Param("FOLLOWTYPE")
    public String followType;

    @JsonProperty("OPPOSTAGE")  //意向级别
    public String oppoStage;

    /**
     * The stage id is what gets sent; oppoStage above is only its display text.
     */
    @JsonProperty("OPPOSTAGEID")
    @Param("OPPOSTAGEID")
    public String oppoStageId;

    @JsonProperty("REMARK")
    @Param("REMARK")  //回访内容
    public String remark;

    @JsonProperty("SALEPERSON")  //销售顾问
    public String salePerson;

    /**
     * Read for display only: it has no Param, unlike lostVestId.
     */
    @JsonProperty("SALEPERSONID")
    public String salePersonId;

    @JsonProperty("PERSONNAME")  //回访人
    public String personName;

    @JsonProperty("LOSTVEST")  //归属人
    public String lostVest;

    /**
     * The owner's id is sent, while lostVest holds only the name for display.
     */
    @JsonProperty("LOSTVESTID")
    @Param("LOSTVESTID")
    public String lostVestId;

    /**
     * Returns null for a blank result.
     */
    @JsonIgnore
    public String parseResult() {
        // TextUtils.isEmpty is true for both null and "", so either gives null.
        if (TextUtils.isEmpty(results)) {
            return null;
        }
        // Example: "1" gives 转意向跟进, while "2", "0" or any other non-empty code gives 放弃.
        return "1".equals(results) ? "转意向跟进" : "放弃";
    }

    /**
     * Returns null for a blank or unknown follow type.
     */
    @JsonIgnore
    public String parseFollowType() {
        // Null and "" skip the switch and reach the final null.
        if (!TextUtils.isEmpty(followType)) {
            switch (followType) {
                case "1":
                    return "电话";
                case "2":
                    return "上门拜访";
                case "3":
                    return "来电";
                case "4":
                    return "来店";
                case "5":
                    return "试驾";
            }
        }
        // Codes outside "1" to "5", such as "6", fall out of the switch and also get null.
        return null;
    }
}
