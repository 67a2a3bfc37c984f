/*
 * Pairs a detection criterion's name and id under the same JSON keys that CarCheckBean and
 * Detection use.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity.check;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckStandard {

    @JsonProperty(value = "DETECTIONCRITERIONNAME")
    public String detectionCriterionName;

    @JsonProperty(value = "DETECTIONCRITERIONID")
    public String detectionCriterionId;
}
