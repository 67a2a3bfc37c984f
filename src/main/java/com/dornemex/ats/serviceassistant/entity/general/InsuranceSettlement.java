/*
 * Parses default settlement settings from JSON: a maintenance type id and name, a nested
 * DiscountRate, a settlement-way code and insurance company details. These sit on top of the
 * fields inherited from RE.Common.
 */
package com.dornemex.ats.serviceassistant.entity.general;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

public class InsuranceSettlement extends RE.Common {

    @JsonProperty(value = "DEFAULTMAINTAINTYPE")
    public String defaultMaintainType;

    @JsonProperty(value = "DEFAULTMAINTAINTYPENAME")
    public String defaultMaintainTypeName;

    @JsonProperty(value = "WXDISCOUNTINFO")
    public DiscountRate discount;

    @JsonProperty(value = "DEFAULTSETTLEMENTWAY")
    public int defaultSettlementWay;

    @JsonProperty(value = "INSURANCECOMPANYINFO")
    public InsuranceCompanyInfo insuranceCompanyInfo;

    /**
     * Static nested so Jackson can create it without an outer instance. It holds the company id,
     * name and amount.
     */
    public static class InsuranceCompanyInfo {

        @JsonProperty(value = "INSURANCECOMPANYID")
        public String insuranceCompanyId;

        @JsonProperty(value = "INSURANCECOMPANYNAME")
        public String insuranceCompanyName;

        @JsonProperty(value = "INSURANCEAMOUNT")
        public double insuranceAmount;
    }

}
