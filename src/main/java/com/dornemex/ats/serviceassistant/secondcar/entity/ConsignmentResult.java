/*
 * Jackson mapping for a response whose CONSIGNMENT object holds consignment pricing terms. The
 * rate and price are boxed Doubles, so absent values stay null rather than 0.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConsignmentResult {

    @JsonProperty("CONSIGNMENT")
    public Consignment consignment;

    public static class Consignment {
        @JsonProperty("AMTMETHOD")
        public String amtMethod;
        @JsonProperty("ENTRUSTRATE")
        public Double entrustRate;
        @JsonProperty("DAYENTRUSTPRICE")
        public Double dayEntrustPrice;
        @JsonProperty("CALMETHOD")
        public String calMethod;
    }
}
