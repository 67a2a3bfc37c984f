/*
 * One row of an agent order list read from JSON, with customer, phone and vehicle brand, series
 * and model codes and names. Two getters marked @JsonIgnore derive display values: a discount that
 * is never null and a status label.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;

public class AgentListBean {
    @JsonProperty(value = "ID")
    public String id;

    @JsonProperty(value = "NUMBER")
    public String number;

    @JsonProperty(value = "DATE")
    public String date;

    @JsonProperty(value = "CUSTOMER")
    public String customer;

    @JsonProperty(value = "CUSTOMERNAME")
    public String customerName;

    @JsonProperty(value = "PHONE")
    public String phone;

    @JsonProperty(value = "BRAND")
    public String brand;

    @JsonProperty(value = "BRANDNAME")
    public String brandName;

    @JsonProperty(value = "SERIES")
    public String series;

    @JsonProperty(value = "SERIESNAME")
    public String seriesName;

    @JsonProperty(value = "MODEL")
    public String model;

    @JsonProperty(value = "MODELNAME")
    public String modelName;

    @JsonProperty(value = "AUTODISCOUNTAMOUNT")
    public Double autoDiscountAmount;

    /**
     * Turns a missing discount into 0, so arithmetic never unboxes null; the nullable field keeps
     * the raw JSON value.
     */
    @JsonIgnore
    public double getAutoDiscountAmount() {
        return autoDiscountAmount == null ? 0 : autoDiscountAmount;
    }

    @JsonProperty(value = "STATUS")
    public String status;

    /**
     * Maps status codes, including the negative ones, to labels: for example, "-1" means changing
     * and "-2" means history version. "6" is not listed and, like empty or unknown codes, gives
     * null.
     */
    @JsonIgnore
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
