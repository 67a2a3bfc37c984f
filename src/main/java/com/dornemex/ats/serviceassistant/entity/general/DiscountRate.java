/*
 * Carries three discount values, parsed from JSON as doubles, for the WXPRODISCOUNT, WXMATDISCOUNT
 * and WXMTPRODISCOUNT keys.
 */
package com.dornemex.ats.serviceassistant.entity.general;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class DiscountRate implements Serializable {

    @JsonProperty(value = "WXPRODISCOUNT")
    public double beautyDiscount;

    @JsonProperty(value = "WXMATDISCOUNT")
    public double materialDiscount;

    @JsonProperty(value = "WXMTPRODISCOUNT")
    public double repairDiscount;
}
