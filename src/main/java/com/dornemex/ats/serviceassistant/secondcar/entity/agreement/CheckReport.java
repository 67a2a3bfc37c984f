/*
 * Maps an appraisal check report from upper-case JSON keys and renames several on the way in: ID
 * to sourceBillId, NUMBER to sourceBillNumber, PERSONID to appraiserId and PERSONNAME to
 * appraiserName. The deprecated setCheckReportToBase copies a subset of these fields into an
 * AgreementBase.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity.agreement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Implements Serializable, so instances can go through Java serialization. Unknown keys are
 * skipped when reading JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckReport implements Serializable {
    @JsonProperty(value = "ID")
    public String sourceBillId;
    @JsonProperty(value = "NUMBER")
    public String sourceBillNumber;
    @JsonProperty(value = "PERSONID")
    public String appraiserId;
    @JsonProperty(value = "PERSONNAME")
    public String appraiserName;
    @JsonProperty(value = "DEPARTMENTID")
    public String departmentId;
    @JsonProperty(value = "DEPARTMENTNAME")
    public String departmentName;
    /**
     * Prices are boxed Doubles, so an absent key stays null rather than 0.0 and is copied to base
     * as null.
     */
    @JsonProperty(value = "NEWCARPRICE")
    public Double newCarPrice;
    @JsonProperty(value = "QUOTEDPRICE")
    public Double quotedPrice;
    @JsonProperty(value = "GUIDEPRICE")
    public Double guidePrice;
    @JsonProperty(value = "APPRAISESTATUS")
    public String appraiseStatus;
    @JsonProperty(value = "PLATECOLOR")
    public String plateColor;
    @JsonProperty(value = "PLATENUMBER")
    public String plateNumber;

    @JsonProperty(value = "BRANDID")
    public String brandId;

    @JsonProperty(value = "BRANDNAME")
    public String brandName;
    @JsonProperty(value = "SERIESID")
    public String seriesId;
    @JsonProperty(value = "SERIESNAME")
    public String seriesName;
    @JsonProperty(value = "MODELID")
    public String modelId;
    @JsonProperty(value = "MODELNAME")
    public String modelName;

    @JsonProperty(value = "PLATECOLORID")
    public String plateColorId;
    @JsonProperty(value = "PLATECHINESE")
    public String plateChinese;


    @JsonProperty(value = "INTRODUCER")
    public String introducer;

    @JsonProperty(value = "DETECTIONCRITERIONID")
    public String detectionCriterionId;
    @JsonProperty(value = "DETECTIONCRITERIONNAME")
    public String detectionCriterionName;

    @JsonProperty(value = "MEMBERNAME")
    public String memberName;
    @JsonProperty(value = "PHONE")
    public String memberPhone;
    @JsonProperty(value = "VIN")
    public String vin;
    @JsonProperty(value = "ORGNAME")
    public String orgName;
    @JsonProperty(value = "ORGID")
    public String orgId;

    @JsonProperty(value = "DATE")
    public String date;

    /**
     * Requires a non-null base, since the first assignment dereferences it. Each target field is
     * overwritten unconditionally, nulls included. appraiseStatus, plateColor, the detection
     * criterion pair, orgId, orgName and date are not copied.
     */
    @Deprecated
    public void setCheckReportToBase(AgreementBase base) {
        base.sourceBillId = sourceBillId;
        base.sourceBillNumber = sourceBillNumber;
        base.appraiserId = appraiserId;
        base.appraiserName = appraiserName;
        base.departmentId = departmentId;
        base.departmentName = departmentName;
        base.introducer = introducer;
        base.newCarPrice = newCarPrice;
        // PHONE reaches base as memberPhone, the same target that AgreementFromVin.VehicleInfo
        // writes for its PHONE key.
        base.memberPhone = memberPhone;
        base.memberName = memberName;
        base.plateChinese = plateChinese;
        base.plateNumber = plateNumber;
        base.plateColorId = plateColorId;
        base.vin = vin;
        base.brandId = brandId;
        base.brandName = brandName;
        base.seriesId = seriesId;
        base.seriesName = seriesName;
        base.modelId = modelId;
        base.modelName = modelName;
        // guidePrice and quotedPrice are copied last, and no price field is converted or checked.
        base.guidePrice = guidePrice;
        base.quotedPrice = quotedPrice;
    }
}
