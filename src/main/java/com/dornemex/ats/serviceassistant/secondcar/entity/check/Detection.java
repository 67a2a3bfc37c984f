/*
 * Holds one detection pass on a vehicle: its id, criterion, department, appraiser, date, and the
 * checked items grouped by class under TESTINFO. CheckDetail keeps two of these, a first check and
 * a recheck. Both helpers walk the package list and look only at each package's projectList.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity.check;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;
import java.util.List;

public class Detection implements Serializable {

    @JsonProperty(value = "DETECTIONID")
    @Param("DETECTIONID")
    public String id;

    @JsonProperty(value = "DETECTIONCRITERIONID")
    @Param("DETECTIONCRITERIONID")
    public String detectionCriterionId;

    @JsonProperty(value = "DETECTIONCRITERIONNAME")
    @Param("DETECTIONCRITERIONNAME")
    public String detectionCriterionName;

    @JsonProperty(value = "DEPARTMENTNAME")
    @Param("DEPARTMENTNAME")
    public String departmentName;

    @JsonProperty(value = "DEPARTMENTID")
    @Param("DEPARTMENTID")
    public String departmentId;

    @JsonProperty(value = "APPRAISERID")
    @Param("APPRAISERID")
    public String appraiserId;

    @JsonProperty(value = "APPRAISERNAME")
    @Param("APPRAISERNAME")
    public String appraiserName;

    @JsonProperty(value = "TESTINFO")
    public List<CheckProjectPackage> checkProjectPackageList;

    @JsonProperty(value = "DATE")
    @Param("DATE")
    public String date;

    /**
     * Sums the item counts of all packages; packages whose list StringUtils.isEmpty reports empty
     * add nothing. Packages holding 2, no and 3 items give 5.
     */
    @JsonIgnore
    public int getExceptionCount() {
        int count = 0;
        if (!StringUtils.isEmpty(checkProjectPackageList)) {
            for (CheckProjectPackage package_ : checkProjectPackageList) {
                if (!StringUtils.isEmpty(package_.projectList)) {
                    count += package_.projectList.size();
                }
            }
        }
        return count;
    }

    /**
     * Returns true as soon as one package has a non-empty item list, which makes it agree with
     * getExceptionCount() > 0.
     */
    @JsonIgnore
    public boolean hasChild() {
        if (!StringUtils.isEmpty(checkProjectPackageList)) {
            for (CheckProjectPackage package_ : checkProjectPackageList) {
                if (!StringUtils.isEmpty(package_.projectList)) {
                    return true;
                }
            }
        }
        return false;
    }
}
