/*
 * After-sale figures read from JSON in two blocks of one shape, organisation-wide under ALLORGUNIT
 * and personal under PERSONAL, each holding the settlement count, settlement amount and repair
 * order count as ints.
 */
package com.dornemex.ats.serviceassistant.home.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TodayAfterSale {
    @JsonProperty("ALLORGUNIT")
    public AfterSaleData allorgunit;
    @JsonProperty("PERSONAL")
    public AfterSaleData personal;

    public static class AfterSaleData {
        @JsonProperty("SETTLECOUNT")
        public int settleCount;
        @JsonProperty("SETTLEAMOUNT")
        public int settleAmount;
        @JsonProperty("REPAIRWOCOUNT")
        public int repairwocount;
    }

}
