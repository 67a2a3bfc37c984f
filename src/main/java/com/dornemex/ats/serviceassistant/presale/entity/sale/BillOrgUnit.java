/*
 * Binds a billing org unit's id and name from the BILLORGUNIT and BILLORGUNITNAME keys; unknown
 * JSON keys are skipped on read.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BillOrgUnit {

    @JsonProperty(value = "BILLORGUNIT")
    public String billOrgUnitId;


    @JsonProperty(value = "BILLORGUNITNAME")
    public String billOrgUnitName;
}
