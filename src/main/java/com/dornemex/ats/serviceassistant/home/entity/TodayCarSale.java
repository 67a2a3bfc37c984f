/*
 * Car sale figures read from JSON in two blocks of one shape, PERSONAL and ALLORGUNIT, each giving
 * month order, opportunity and intended customer counts; a block missing from the reply leaves its
 * field null.
 */
package com.dornemex.ats.serviceassistant.home.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TodayCarSale {

    @JsonProperty("PERSONAL")
    public CarSaleData personal;

    @JsonProperty("ALLORGUNIT")
    public CarSaleData allorgunit;

    public static class CarSaleData {
        @JsonProperty("MONTHORDERCOUNT")
        public int monthOrderCount;
        @JsonProperty("OPPORTUNITYCOUNT")
        public int opportunityCount;
        @JsonProperty("INTENTCUSTOMERCOUNT")
        public int intentCustomerCount;
    }
}
