package com.dornemex.ats.serviceassistant.presale.entity.calculator;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

/**
 * A page of quote records; the rows come from RESULTDATA.
 */
public class CalculatorLists extends RE.Common_EAS {

    @JsonProperty(value = "RESULTDATA")
    public List<CalculatorBean> calculatorBeanList;

}
