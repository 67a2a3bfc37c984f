/*
 * One entry of the visit-type list, pairing COMEVISITTYPE with its name and number; Registration
 * stores the same COMEVISITTYPE and COMEVISITTYPENAME keys.
 */
package com.dornemex.ats.serviceassistant.presale.entity.registration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ComeType {

    @JsonProperty("COMEVISITTYPE")
    public String comeVisitType;

    @JsonProperty("COMEVISITTYPENAME")
    public String comeTypeName;

    @JsonProperty("COMEVISITTYPENUMBER")
    public String comeTypeNumber;
}
