/*
 * One business-opportunity row from JSON: source bill id, customer name, phone and assignment time
 * as Strings, unknown keys skipped.
 */
package com.dornemex.ats.serviceassistant.presale.entity.registration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessOpport {

    @JsonProperty("SOURCEBILLID")
    public String sourceBillId;

    @JsonProperty("CUSTOMERNAME")
    public String customerName;

    @JsonProperty("TEL")
    public String tel;

    @JsonProperty("ASSIGNTIME")
    public String assignTime;  //分配时间
}
