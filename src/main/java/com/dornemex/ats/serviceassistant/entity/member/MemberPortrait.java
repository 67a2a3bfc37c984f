/*
 * Holds a member's profile summary read from JSON: identity, level, tags, vehicles, balances,
 * points, last-year activity, consumption preferences, and free-text recent projects and
 * suggestions. The nested Tag and ConsumptionPreferences classes give the element types for the
 * tag and preference lists.
 */
package com.dornemex.ats.serviceassistant.entity.member;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.io.Serializable;
import java.util.List;

public class MemberPortrait extends RE.Common implements Serializable {

    @JsonProperty(value = "MEMBERID")
    public String memberId;
    @JsonProperty(value = "MEMBERNAME")
    public String memberName;
    @JsonProperty(value = "MEMBERYEAR")
    public int memberYear;
    @JsonProperty(value = "LEVELNAME")
    public String levelName;
    @JsonProperty(value = "TAGS")
    public List<Tag> tags;
    @JsonProperty(value = "VEHICLES")
    public   List<Vehicle> vehicles;
    @JsonProperty(value = "BIRTHDAY")
    public String birthday;
    @JsonProperty(value = "PHONE")
    public String phone;
    /**
     * isWx and isMember are int flags read from the same keys that Member maps as isWX and
     * isMember.
     */
    @JsonProperty(value = "ISWX")
    public int isWx;
    @JsonProperty(value = "BALANCE")
    public double balance;
    /**
     * totalRechargeAmt is filled from the TOTALSTORAGEAMT key, and totalPresentamt below from
     * TOTALPRESENTAMT.
     */
    @JsonProperty(value = "TOTALSTORAGEAMT")
    public double totalRechargeAmt;
    @JsonProperty(value = "AVAILABLEINTEGRAL")
    public int availableIntegral;
    @JsonProperty(value = "TOTALINTEGRAL")
    public int totalIntegral;
    @JsonProperty(value = "LASTYEAROVERRATE")
    public double lastYearOverrate;
    @JsonProperty(value = "LASTYEARCOMECOUNT")
    public int lastYearComeCount;
    @JsonProperty(value = "LASTYEARCONSUMPTION")
    public double lastYearConsumption;
    @JsonProperty(value = "TOTALPRESENTAMT")
    public double totalPresentamt;
    @JsonProperty(value = "LASTCOMEDATE")
    public String lastComeDate;
    @JsonProperty(value = "ISMEMBER")
    public int isMember;
    @JsonProperty(value = "CONSUMPTIONPREFERENCES")
    public List<ConsumptionPreferences> consumptionPreferences;
    /**
     * recentprojects and suggests are single strings, not lists.
     */
    @JsonProperty(value = "RECENTPROJECTS")
    public String recentprojects;
    @JsonProperty(value = "SUGGESTS")
    public String suggests;
    /**
     * Carries only a name, unlike MemberTag.Tag and MemberDetail.TagInfo, which also carry an ID.
     */
    public static class Tag{
        @JsonProperty(value = "TAGNAME")
        public String tagName;

    }


    /**
     * One entry of CONSUMPTIONPREFERENCES with values as the JSON gives them; nothing here derives
     * countRate from count.
     */
    public static class ConsumptionPreferences {
        @JsonProperty(value = "NAME")
        public String name;
        @JsonProperty(value = "COUNT")
        public int count;
        @JsonProperty(value = "COUNTRATE")
        public double countRate;

    }
}
