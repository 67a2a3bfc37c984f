/*
 * Jackson-bound holder for a single pay status code; a missing PAYSTATUS key leaves it at 0.
 */
package com.dornemex.ats.serviceassistant.carsale.entity.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentStatus {
    @JsonProperty(value = "PAYSTATUS")
    public int payStatus; //是否付款
}
