package com.dornemex.ats.serviceassistant.presale.entity.sale;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.n;

public class AgentListBean {
    @JsonProperty(a = "ID")
    public String id;

    @JsonProperty(a = "NUMBER")
    public String number;

    @JsonProperty(a = "DATE")
    public String date;

    @JsonProperty(a = "CUSTOMER")
    public String customer;

    @JsonProperty(a = "CUSTOMERNAME")
    public String customerName;

    @JsonProperty(a = "PHONE")
    public String phone;

    @JsonProperty(a = "BRAND")
    public String brand;

    @JsonProperty(a = "BRANDNAME")
    public String brandName;

    @JsonProperty(a = "SERIES")
    public String series;

    @JsonProperty(a = "SERIESNAME")
    public String seriesName;

    @JsonProperty(a = "MODEL")
    public String model;

    @JsonProperty(a = "MODELNAME")
    public String modelName;

    @JsonProperty(a = "AUTODISCOUNTAMOUNT")
    public Double autoDiscountAmount;

    /**
     * Treats a missing amount as 0 so callers get a primitive without a null check.
     */
    @n
    public double getAutoDiscountAmount() {
        return autoDiscountAmount == null ? 0 : autoDiscountAmount;
    }

    @JsonProperty(a = "STATUS")
    public String status;

    /**
     * Maps the status code to its name; negative codes mark a version in change ("-1") or a
     * history version ("-2"). Code "6" and unknown codes give null.
     */
    @n
    public String getStatusName() {
        if (TextUtils.isEmpty(status)) {
            return null;
        }
        switch (status) {
            case "1":
                return "新增";
            case "-1":
                return "变更中";
            case "2":
                return "已保存";
            case "3":
                return "已提交";
            case "4":
                return "已审核";
            case "5":
                return "已退车";
            case "7":
                return "已收款";
            case "-2":
                return "历史版本";
            default:
                return null;
        }
    }
}
