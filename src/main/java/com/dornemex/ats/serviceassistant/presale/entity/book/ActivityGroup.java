/*
 * Serializable activity header bound by Jackson, whose identity in equals and hashCode rests on
 * activityId alone.
 */
package com.dornemex.ats.serviceassistant.presale.entity.book;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ActivityGroup implements Serializable {

    @JsonProperty(value = "ACTIVITYID")
    public String activityId;

    @JsonProperty(value = "ACTIVITYNAME")
    public String activityName;

    @JsonProperty(value = "ACTIVITYTYPE")
    public String activityType;

    @JsonProperty(value = "ACTIVITYNUMBER")
    public String activityNumber;

    @JsonProperty(value = "FEETOTALAMOUNT")
    public double totalAmount;


    /**
     * Two groups are equal when they share a class and an activityId, including the case where
     * both ids are null. Name, type, number and amount are ignored, so two groups with the same id
     * but different totals count as duplicates in sets and contains checks.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ActivityGroup group = (ActivityGroup) o;
        if (activityId == null) return group.activityId == null;
        if (!activityId.equals(group.activityId)) return false;
        return true;
    }

    /**
     * Hashes only activityId and uses 0 for null, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return activityId == null ? 0 : activityId.hashCode();
    }
}
