package com.dornemex.ats.serviceassistant.secondcar.entity.agreement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An appraisal report as read from JSON. ID and NUMBER are read as the source bill that an
 * agreement points back to.
 */
@JsonIgnoreProperties(b = true)
public class CheckReport implements Serializable {
    @JsonProperty(a = "ID")
    public String sourceBillId;
    @JsonProperty(a = "NUMBER")
    public String sourceBillNumber;
    @JsonProperty(a = "PERSONID")
    public String appraiserId;
    @JsonProperty(a = "PERSONNAME")
    public String appraiserName;
    @JsonProperty(a = "DEPARTMENTID")
    public String departmentId;
    @JsonProperty(a = "DEPARTMENTNAME")
    public String departmentName;
    /**
     * Prices are boxed Doubles, so an absent price stays null rather than 0.0.
     */
    @JsonProperty(a = "NEWCARPRICE")
    public Double newCarPrice;
    @JsonProperty(a = "QUOTEDPRICE")
    public Double quotedPrice;
    @JsonProperty(a = "GUIDEPRICE")
    public Double guidePrice;
    @JsonProperty(a = "APPRAISESTATUS")
    public String appraiseStatus;
    @JsonProperty(a = "PLATECOLOR")
    public String plateColor;
    @JsonProperty(a = "PLATENUMBER")
    public String plateNumber;

    @JsonProperty(a = "BRANDID")
    public String brandId;

    @JsonProperty(a = "BRANDNAME")
    public String brandName;
    @JsonProperty(a = "SERIESID")
    public String seriesId;
    @JsonProperty(a = "SERIESNAME")
    public String seriesName;
    @JsonProperty(a = "MODELID")
    public String modelId;
    @JsonProperty(a = "MODELNAME")
    public String modelName;

    @JsonProperty(a = "PLATECOLORID")
    public String plateColorId;
    @JsonProperty(a = "PLATECHINESE")
    public String plateChinese;


    @JsonProperty(a = "INTRODUCER")
    public String introducer;

    @JsonProperty(a = "DETECTIONCRITERIONID")
    public String detectionCriterionId;
    @JsonProperty(a = "DETECTIONCRITERIONNAME")
    public String detectionCriterionName;

    @JsonProperty(a = "MEMBERNAME")
    public String memberName;
    /**
     * PHONE is read as the member's phone, the same as in the VIN lookup.
     */
    @JsonProperty(a = "PHONE")
    public String memberPhone;
    @JsonProperty(a = "VIN")
    public String vin;
    @JsonProperty(a = "ORGNAME")
    public String orgName;
    @JsonProperty(a = "ORGID")
    public String orgId;

    @JsonProperty(a = "DATE")
    public String date;

    /**
     * Copies the appraisal's identity, vehicle and price fields into base. It throws
     * NullPointerException if base is null, because there is no null check. Null fields overwrite
     * what base held. Date, org, department-free criterion and plate colour text are not copied.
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
        base.guidePrice = guidePrice;
        base.quotedPrice = quotedPrice;
    }
}
