package com.dornemex.ats.serviceassistant.entity.general;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

/**
 * Default maintain type, discounts, settlement way and insurer for an insurance settlement.
 */
public class InsuranceSettlement extends RE.Common {

    @JsonProperty(a = "DEFAULTMAINTAINTYPE")
    public String defaultMaintainType;

    @JsonProperty(a = "DEFAULTMAINTAINTYPENAME")
    public String defaultMaintainTypeName;

    @JsonProperty(a = "WXDISCOUNTINFO")
    public DiscountRate discount;

    /**
     * Settlement way as an integer code.
     */
    @JsonProperty(a = "DEFAULTSETTLEMENTWAY")
    public int defaultSettlementWay;

    @JsonProperty(a = "INSURANCECOMPANYINFO")
    public InsuranceCompanyInfo insuranceCompanyInfo;

    public static class InsuranceCompanyInfo {

        @JsonProperty(a = "INSURANCECOMPANYID")
        public String insuranceCompanyId;

        @JsonProperty(a = "INSURANCECOMPANYNAME")
        public String insuranceCompanyName;

        @JsonProperty(a = "INSURANCEAMOUNT")
        public double insuranceAmount;
    }

}
