/*
 * Holds one vehicle check record as read from JSON: who appraised it and when, the detection
 * criterion used, the photos taken, and the results grouped into CheckProjectPackage entries under
 * TESTINFO. It is Serializable, as are the package and item classes it nests.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity.check;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarCheckBean implements Serializable {

    @JsonProperty(value = "APPRAISERID")
    public String appraiserId;

    @JsonProperty(value = "APPRAISERNAME")
    public String appraiserName;

    @JsonProperty(value = "DATE")
    public String date;

    @JsonProperty(value = "DETECTIONCRITERIONID")
    public String detectionCriterionId;

    @JsonProperty(value = "DETECTIONCRITERIONNAME")
    public String detectionCriterionName;

    @JsonProperty(value = "PHOTOS")
    public ArrayList<HttpFileInfo> photosList;

    @JsonProperty(value = "TESTINFO")
    public List<CheckProjectPackage> checkProjectPackages;

}
