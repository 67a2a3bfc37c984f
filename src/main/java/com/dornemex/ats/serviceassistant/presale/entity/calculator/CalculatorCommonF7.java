/*
 * Holds the selectable options for one base-data type of the price calculator. Each field is a
 * list of the matching CalculatorBase bean, under the same key CalculatorBase uses for the single
 * default. Only the requested type's list is filled; the others stay null.
 */
package com.dornemex.ats.serviceassistant.presale.entity.calculator;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 车价试算某一类基础数据的可选项；only the list of the requested BASEDATA_TYPE is filled, under
 * the key of that type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CalculatorCommonF7 {

    /**
     * Jackson leaves a list null, not empty, when its key is absent, so callers must check before
     * iterating.
     */
    @JsonProperty(value = "LOANSCHEME")
    public List<CalculatorBase.LoanPlanBean> loanPlanBeanList;

    @JsonProperty(value = "BASELOANRATE")
    public List<CalculatorBase.LoanRateBean> loanRateBeanList;

    @JsonProperty(value = "DOWNPAYMENT")
    public List<CalculatorBase.DownPaymentBean> downPaymentBeanList;

    @JsonProperty(value = "THIRDPARTYINSU")
    public List<CalculatorBase.ThirdPartBean> thirdPartBeanList;

    @JsonProperty(value = "BODYSCRATCHINSU")
    public List<CalculatorBase.ScratchBean> scratchBeanList;

    @JsonProperty(value = "VEHICLEVESSELTAX")
    public List<CalculatorBase.VehicleTaxBean> vehicleTaxBeanList;

    @JsonProperty(value = "VEHICLEDAMAGEINSU")
    public List<CalculatorBase.VehicleDamageBean> vehicleDamageBeanList;
}
