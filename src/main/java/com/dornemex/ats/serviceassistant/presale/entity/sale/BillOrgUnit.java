package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Billing organisation unit id and name; unknown keys are ignored.
 */
@JsonIgnoreProperties(b = true)
public class BillOrgUnit {

    @JsonProperty(a = "BILLORGUNIT")
    public String billOrgUnitId;


    @JsonProperty(a = "BILLORGUNITNAME")
    public String billOrgUnitName;
}
