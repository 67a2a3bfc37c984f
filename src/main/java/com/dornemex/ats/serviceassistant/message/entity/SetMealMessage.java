/*
 * Plain Jackson target for a package or times-card record, with each field filled from its
 * upper-case key. It has no ORMLite mapping.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SetMealMessage {
    @JsonProperty("ID")
    public String id;
    @JsonProperty("PROJECTNAME")
    public String projectName;
    @JsonProperty("ENDDATE")
    public String endDate;
    @JsonProperty("CALLBACKSTATUS")
    public String returnVisit;
    @JsonProperty("MEMBERNAME")
    public String memberName;
    @JsonProperty("MEMBERID")
    public String memberID;
    @JsonProperty("TIMESCARDNAME")
    public String timesCardName;
    @JsonProperty("MEMBERPHONE")
    public String memberPhone;


}
