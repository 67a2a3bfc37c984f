/*
 * Jackson mapping for a vehicle's insurance summary: top-level ISDUE and LASTINSURANCETIME values
 * plus an INSURANCES array of per-policy entries. Flags and times stay as the raw strings sent by
 * the server.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class InsuranceDetail {

    @JsonProperty("ISDUE")
    public String isDue;
    @JsonProperty("LASTINSURANCETIME")
    public String lastInsuranceTime;
    @JsonProperty("INSURANCES")
    public List<InsuranceItem> insuranceBeanList;

    /**
     * One policy entry. The product names and IDs each arrive as a single string, not as a list.
     */
    static class InsuranceItem {
        @JsonProperty("ISDUE")
        public String isDue;
        @JsonProperty("INSURANCECOMPANYID")
        public String insuranceCompanyId;
        @JsonProperty("INSURANCECOMPANYNAME")
        public String insuranceCompanyName;
        /**
         * A boxed Double, so a missing amount stays null.
         */
        @JsonProperty("INSURANCEAMOUNT")
        public Double insuranceAmount;
        @JsonProperty("INSURANCETIME")
        public String insuranceTime;
        @JsonProperty("INSURANCEPRODUCTS")
        public String insuranceProducts;
        @JsonProperty("INSURANCEPRODUCTIDS")
        public String insuranceProductIds;
    }
}
