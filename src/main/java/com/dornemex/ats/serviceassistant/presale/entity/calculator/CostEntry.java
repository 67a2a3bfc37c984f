package com.dornemex.ats.serviceassistant.presale.entity.calculator;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * A cost item of the quote calculator with the display name and description shown in the cost
 * description panels. Both are filled on the client (CostCalculator) and are not sent.
 */
public class CostEntry implements Serializable {

    /**
     * 费用名称
     */
    @JsonIgnore
    public String name;

    /**
     * 费用说明
     */
    @JsonIgnore
    public String desc;
}
