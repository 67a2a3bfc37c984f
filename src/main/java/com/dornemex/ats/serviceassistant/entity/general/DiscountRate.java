package com.dornemex.ats.serviceassistant.entity.general;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Discount rates for three kinds of repair work, read from WX* keys.
 */
public class DiscountRate implements Serializable {

    @JsonProperty(a = "WXPRODISCOUNT")
    public double beautyDiscount;

    @JsonProperty(a = "WXMATDISCOUNT")
    public double materialDiscount;

    @JsonProperty(a = "WXMTPRODISCOUNT")
    public double repairDiscount;
}
