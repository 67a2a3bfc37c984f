/*
 * Plain Jackson target for a maintenance reminder, with each field filled from its upper-case key.
 * It has no ORMLite mapping.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UpkeepMessage {
    @JsonProperty("ID")
    public String id;
    @JsonProperty("LASTMAINTAINDATE")
    public String lastMaintainDate;
    @JsonProperty("MEMBERPHONE")
    public String memberPhone;
    @JsonProperty("MEMBERNAME")
    public String memberName;
    @JsonProperty("MEMBERID")
    public String memberID;
    @JsonProperty("SUGGMAINTAINDATE")
    public String suggestMaintainDate;
    @JsonProperty("MAINTAINTYPE")
    public int maintainType;
    @JsonProperty("PLATENUMBER")
    public String plateNumberFill;

}
