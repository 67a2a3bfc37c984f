/*
 * Carries the filter values for a project query, all as strings (work time and prices included),
 * each tagged by @Param with the key it is sent under.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dornemex.ats.template.annotation.Param;

/**
 * Jackson skips unknown keys when reading this class, so extra response fields do not make
 * deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectParam {
    @Param("ISUSECARLEVELPRICE")
    public String isUseCarLevelPrice;
    @Param("PROJECTCLASSID")
    public String projectClassId;
    @Param("HELPCODE")
    public String helpCode;
    @Param("MAINTENANCETECHID")
    public String maintenanceTechId;
    @Param("PROJECTNUMBER")
    public String projectNumber;
    @Param("PROJECTNAME")
    public String projectName;
    @Param("STANDARDWORKTIME")
    public String standardWorkTime;
    @Param("WORKTIMEPRICE")
    public String workTimePrice;
    @Param("WORKTIMEPRICEA")
    public String workTimePriceA;
    @Param("WORKTIMEPRICEB")
    public String workTimePriceB;
    @Param("WORKTIMEPRICEC")
    public String workTimePriceC;
    @Param("WORKTIMEPRICED")
    public String workTimePriceD;
}
