/*
 * Plain Jackson target for an insurance record, with each field filled from the upper-case key on
 * its annotation. It has no ORMLite mapping.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class InsuranceMessage {
    @JsonProperty("ID")
    public String id;
    @JsonProperty("ENDDATE")
    public String endDate;
    /**
     * The JSON key and the field name differ here: CALLBACKSTATUS fills returnVisit.
     */
    @JsonProperty("CALLBACKSTATUS")
    public String returnVisit;
    @JsonProperty("MEMBERNAME")
    public String memberName;
    @JsonProperty("MEMBERID")
    public String memberID;
    @JsonProperty("PLATENUMBER")
    public String plateNumberFill;
    @JsonProperty("MEMBERPHONE")
    public String memberPhone;
    @JsonProperty("INSURANCEFLAG")
    public String insuranceFlag;

}
