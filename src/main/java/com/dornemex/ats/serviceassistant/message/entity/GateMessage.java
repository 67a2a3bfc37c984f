/*
 * Stores a vehicle's entry notice as a row of gate_message, with its columns added to the
 * inherited Message columns, and fills it from JSON whose upper-case keys map one to one onto the
 * fields. The CREATETIME key is declared on a setter so that the formatted text becomes epoch
 * milliseconds in the inherited createTime. toString gives a readable summary for logs.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;

/**
 * 进厂信息推送
 */
@DatabaseTable(tableName = "gate_message")
public class GateMessage extends Message {

    @DatabaseField
    @JsonProperty("SERIESNAME")
    public String seriesName; // 车系

    @DatabaseField
    @JsonProperty("MODELNAME")
    public String modelName; // 车型

    @DatabaseField
    @JsonProperty("BRANDNAME")
    public String brandName; // 品牌

    @DatabaseField
    @JsonProperty("PHONE")
    public String phone; // 客户电话

    @DatabaseField
    @JsonProperty("PLATENUM")
    public String plateNum; //车牌

    @DatabaseField
    @JsonProperty("CUSTOMERNAME")
    public String customerName; // 客户姓名

    @DatabaseField
    @JsonProperty("VIN")
    public String VIN;  // VIN

    @DatabaseField
    @JsonProperty("COMETIME")
    public String comeTime;  // 进厂时间

    @DatabaseField
    @JsonProperty("CUSTOMERID")
    public String customerId; // 客户id

    @JsonProperty("CREATETIME")
    public void setCreateTime(String time) {
        // The text must match the 24-hour pattern year-month-day hour:minute:second. What lands in
        // createTime for other input depends on DateTimeUtils, and no current-time fallback is
        // applied here.
        createTime = DateTimeUtils.parseTimeMillis(time, "yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public String toString() {
        // Only part of the fields is printed: plateNum, VIN and customerId are left out.
        return getClass().getSimpleName() + "{"
                + ", receiveTime=" + receiveTime
                + ", title='" + title + '\''
                + ", 品牌 = '" + brandName + '\''
                + ", 车系 = '" + seriesName + '\''
                + ", 车型 = '" + modelName + '\''
                + ", 客户名称 = '" + customerName + '\''
                + ", 客户电话 = '" + phone + '\''
                + ", 进厂时间 = '" + comeTime + '\''
                + '}';
    }

}
