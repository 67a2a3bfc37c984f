/*
 * Holds one repair visit read from JSON, plus view-state fields, and a nested Result that adds the
 * visit list to a vehicle's summary. Unknown JSON keys are skipped on both classes.
 */
package com.dornemex.ats.serviceassistant.entity.member;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RepairHistory {

    @JsonProperty(value = "COMEDATE")
    public String comeDate;
    @JsonProperty(value = "AMOUNT")
    public double amount;
    @JsonProperty(value = "MILES")
    public String miles;
    @JsonProperty(value = "MAINTAINTYPENAME")
    public String maintainTypeName;
    @JsonProperty(value = "REPAIRORGNAME")
    public String repairOrgName;
    @JsonProperty(value = "REPAIRID")
    public String repairId;
    @JsonProperty(value = "REPAIRORGID")
    public String repairOrgId;
    @JsonProperty(value = "ISIMPORT")
    public int isImport;

    @JsonProperty(value = "REPAIRPROJECTNAMES")
    public String repairProjectNames;

    @JsonProperty(value = "REPAIRMATERIALNAMES")
    public String repairMaterialNames;

    @JsonProperty(value = "MEMBERAMOUNT")
    public double memberAmount;

    /**
     * These three carry no JSON key; projectEllipsis and materialEllipsis are boxed, so null stays
     * distinct from 0.
     */
    public boolean isExpanded;
    public Integer projectEllipsis;
    public Integer materialEllipsis;

    /**
     * Result takes plate, VIN, visit count, amount and vehicle ID from MemberGather and the
     * history rows from DATA.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Result extends MemberGather
    {
        @JsonProperty(value = "DATA")
        public List<RepairHistory> historyList;

    }
}
