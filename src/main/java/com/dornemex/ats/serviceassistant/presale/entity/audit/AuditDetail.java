/*
 * Wraps the customer block of an audit detail response; ignoreUnknown lets Jackson skip any other
 * keys instead of failing.
 */
package com.dornemex.ats.serviceassistant.presale.entity.audit;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AuditDetail {

    @JsonProperty(value = "CUSTOMER")
    public CustomerBean customer;

}
