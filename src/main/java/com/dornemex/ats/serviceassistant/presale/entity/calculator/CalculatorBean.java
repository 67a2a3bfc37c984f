/*
 * Describes one row of the quote list, keeping the raw status and payment codes as they arrive.
 * getStatusName and getPaymentName turn those codes into labels. @JsonIgnore keeps both getters
 * out of JSON mapping, so they are not treated as properties.
 */
package com.dornemex.ats.serviceassistant.presale.entity.calculator;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One row of the quote record list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CalculatorBean {

    /**
     * Unknown JSON keys are ignored, so a row may carry more fields than are mapped here.
     */
    @JsonProperty(value = "ID")
    public String id;

    /**
     * 状态：1 新增，2 已保存，3 已提交，4 已审核，5 已签约
     */
    @JsonProperty(value = "STATUS")
    public int status;

    @JsonProperty(value = "CUSTOMERNAME")
    public String customerName;

    @JsonProperty(value = "TEL")
    public String tel;

    /**
     * 付款方式："1" 全款，"2" 贷款
     */
    @JsonProperty(value = "PAYMENTTYPE")
    public String paymentType;

    @JsonProperty(value = "TOTALAMT")
    public double totalAmt;

    @JsonProperty(value = "BRANDNAME")
    public String brandName;

    @JsonProperty(value = "SERIESNAME")
    public String seriesName;

    @JsonProperty(value = "MODELNAME")
    public String modelName;

    /**
     * Returns null for an unknown status.
     */
    @JsonIgnore
    public String getStatusName() {
        // An absent STATUS key leaves status at 0, which like any code outside 1 to 5 gives null.
        switch (status) {
            case 1:
                return "新增";
            case 2:
                return "已保存";
            case 3:
                return "已提交";
            case 4:
                return "已审核";
            case 5:
                return "已签约";
        }
        return null;
    }

    /**
     * Returns null for a blank or unknown payment type.
     */
    @JsonIgnore
    public String getPaymentName() {
        // Calling equals on the literal means a null paymentType simply falls through to null.
        if ("1".equals(paymentType)) {
            return "全款购车";
        } else if ("2".equals(paymentType)) {
            return "贷款购车";
        }
        return null;
    }
}
