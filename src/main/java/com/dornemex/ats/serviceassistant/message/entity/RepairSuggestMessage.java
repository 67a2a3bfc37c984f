/*
 * Plain Jackson target for a repair suggestion, with each field filled from its upper-case key. It
 * has no ORMLite mapping.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RepairSuggestMessage {
    @JsonProperty("PLATENUMBER")
    public String plateNumberFill;
    @JsonProperty("ID")
    public String id;
    @JsonProperty("MEMBERNAME")
    public String memberName;
    @JsonProperty("MEMBERID")
    public String memberID;
    @JsonProperty("PROJECTNAME")
    public String projectName;
    @JsonProperty("SUGGESTDATE")
    public String suggestDate;
    @JsonProperty("MEMBERPHONE")
    public String memberPhone;
}
