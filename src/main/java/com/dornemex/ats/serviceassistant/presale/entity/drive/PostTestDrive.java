/*
 * Holds test-drive form values. Each field carries both a Jackson @JsonProperty and a @Param with
 * the same upper-case key, so each Java name maps to one key in either form. It reuses most keys
 * of DriveSubmittedDetail, carries ids rather than display names, and adds ISUPDATEIMAGE and
 * IMAGE.
 */
package com.dornemex.ats.serviceassistant.presale.entity.drive;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

public class PostTestDrive {
    @JsonProperty(value = "DRIVEID")
    @Param(value = "DRIVEID")
    public String driveId;

    @JsonProperty(value = "CUSTOMERID")
    @Param(value = "CUSTOMERID")
    public String customerId;

    @JsonProperty(value = "MODELID")
    @Param(value = "MODELID")
    public String modelId;

    @JsonProperty(value = "MODELNAME")
    @Param(value = "MODELNAME")
    public String modelName;

    @JsonProperty(value = "WXID")
    @Param(value = "WXID")
    public String wxId;


    @JsonProperty(value = "ROAD")
    @Param(value = "ROAD")
    public String road;

    @JsonProperty(value = "STARTTIME")
    @Param(value = "STARTTIME")
    public String startTime;

    @JsonProperty(value = "REASONID")
    @Param(value = "REASONID")
    public String reasonId;

    @JsonProperty(value = "OPPOSTAGEID")
    @Param(value = "OPPOSTAGEID")
    public String oppoStageId;

    @JsonProperty(value = "DRIVEROAD")
    @Param(value = "DRIVEROAD")
    public String driveRoad;

    @JsonProperty(value = "DRIVELICENSE")
    @Param(value = "DRIVELICENSE")
    public String driveLicense;

    @JsonProperty(value = "PERSONID")
    @Param(value = "PERSONID")
    public String personId;

    /**
     * applyDate binds DATE, the same key that DriveSubmittedDetail reads into applydate.
     */
    @JsonProperty(value = "DATE")
    @Param(value = "DATE")
    public String applyDate;

    @JsonProperty(value = "TYPE")
    @Param(value = "TYPE")
    public String type;

    @JsonProperty(value = "COMEQTY")
    @Param(value = "COMEQTY")
    public String comeQty;

    /**
     * The key is BUYAUTOOPPOID, whereas DriveSubmittedDetail reads BUYAUTOOPPO.
     */
    @JsonProperty(value = "BUYAUTOOPPOID")
    @Param(value = "BUYAUTOOPPOID")
    public String buyAutoOppoId;

    @JsonProperty(value = "BUYAUTOOPPOPERSONID")
    @Param(value = "BUYAUTOOPPOPERSONID")
    public String buyAutoOppoPersonId;

    @JsonProperty(value = "TESTDRIVESOLUTIONID")
    @Param(value = "TESTDRIVESOLUTIONID")
    public String testDriveSolutionId;

    /**
     * isUpdateImage is an int, so an unset field holds 0. image is a plain string, and nothing
     * here ties it to isUpdateImage.
     */
    @JsonProperty(value = "ISUPDATEIMAGE")
    @Param(value = "ISUPDATEIMAGE")
    public int isUpdateImage;

    @JsonProperty(value = "IMAGE")
    @Param(value = "IMAGE")
    public String image;


}
