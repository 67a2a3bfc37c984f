/*
 * One points rule read from JSON. RATE arrives as text of the form a:b, and getRate turns it into
 * the double a divided by b. Every other field holds a raw value as delivered.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 积分策略
 */
public class IntegralStrategy implements Serializable {

    /**
     * ID(TT_IntegralAppsStgy.id)
     */
    @JsonProperty(value = "ID")
    public String id;

    /**
     * 规则名称
     */
    @JsonProperty(value = "RULENNAME")
    public String rulenname;

    /**
     * 积分单位(字符串求除法处理double)
     */
    @JsonProperty(value = "RATE")
    public String stringRate;

    /**
     * Parses stringRate as two numbers split on a colon and returns the first divided by the
     * second; for example, "1:100" gives 0.01. Any input that cannot be parsed yields 0.
     */
    @JsonIgnore
    public double getRate() {
        // TextUtils.isEmpty covers both null and "".
        if (TextUtils.isEmpty(stringRate)) return 0;
        String[] arr = stringRate.split(":");
        // Rejects anything without exactly two parts: "1:2:3" gives 3 parts, and "5:" gives 1
        // because split drops trailing empty strings.
        if (arr.length != 2) return 0;
        double up;
        double down;
        // A part that is not a number, such as the empty first part of ":5", throws
        // NumberFormatException, which is turned into 0.
        try {
            up = Double.parseDouble(arr[0]);
            down = Double.parseDouble(arr[1]);
        } catch (NumberFormatException e) {
            return 0;
        }
        // This is double division, so "1:0" returns Infinity and "0:0" returns NaN instead of
        // throwing.
        return up / down;
    }

    /**
     * 上限积分
     */
    @JsonProperty(value = "UPPERLIMITPOINT")
    public Double upperLimitPoint;

    /**
     * 上限额度
     */
    @JsonProperty(value = "UPPERLIMITAMT")
    public Double upperLimitAmt;

    /**
     * 本单积分
     */
    @JsonProperty(value = "USEPOINT")
    public Double usePoint;

    /**
     * 字段
     */
    @JsonProperty(value = "FIELD")
    public String field;

    /**
     * 源单分录ID
     */
    @JsonProperty(value = "SOURCEBILLENTRYID")
    public String sourcebillentryid;

    /**
     * 实体单据类型
     */
    @JsonProperty(value = "ENTRYBOSTYPE")
    public String entrybostype;

    /**
     * 规则公式描述
     */
    @JsonProperty(value = "RULEFORMULADESC")
    public String ruleformuladesc;

    /**
     * 规则公式描述元
     */
    @JsonProperty(value = "RULEFORMULAMETA")
    public String ruleformulameta;

    /**
     * 累计计算
     */
    @JsonProperty(value = "SUBAMT")
    public Double subAmt;

    /**
     * 源单字段金额
     */
    @JsonProperty(value = "SOURCEBILLFIELDAMT")
    public Double sourceBillFieldAmt;
}
