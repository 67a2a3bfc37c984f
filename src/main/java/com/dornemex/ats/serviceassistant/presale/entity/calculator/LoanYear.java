/*
 * Holds one repayment term of a loan plan as read from JSON. Keys other than YEAR, YEARVALUE and
 * ANNUALRATE are skipped on read.
 */
package com.dornemex.ats.serviceassistant.presale.entity.calculator;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 贷款方案的一个还款年限：年限项、年数与年利率。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoanYear {

    /**
     * The term item stays a raw string, apart from the numeric yearValue.
     */
    @JsonProperty(value = "YEAR")
    public String year;

    /**
     * 还款年数
     */
    @JsonProperty(value = "YEARVALUE")
    public Integer yearValue;

    /**
     * 年利率（%）
     */
    @JsonProperty(value = "ANNUALRATE")
    public Double annualRate;
}
