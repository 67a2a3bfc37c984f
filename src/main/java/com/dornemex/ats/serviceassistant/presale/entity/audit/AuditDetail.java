package com.dornemex.ats.serviceassistant.presale.entity.audit;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys in the payload are skipped instead of failing the binding.
 */
@JsonIgnoreProperties(b = true)
public class AuditDetail {

    @JsonProperty(a = "CUSTOMER")
    public CustomerBean customer;

}
