/*
 * Data holder for the BUYPROTOCOL part of a check report detail, bound by Jackson from upper-case
 * JSON keys to public fields and carrying no logic of its own. It gathers bill references,
 * appraisal and price figures, the vehicle description, registration data and insurance data.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity.agreement;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;

import java.util.List;

/**
 * There is no ignoreUnknown annotation, so keys not listed here are handled however the configured
 * ObjectMapper dictates.
 */
public class CheckReportBase {
    @JsonProperty(value = "TYPE")
    public String type;
    @JsonProperty(value = "DATE")
    public String date;
    /**
     * Unlike CheckReport, the source bill keys here are SOURCEBILLID and SOURCEBILLNUMBER, so one
     * class cannot read the other's JSON for these fields.
     */
    @JsonProperty(value = "SOURCEBILLID")
    public String sourceBillId;
    @JsonProperty(value = "SOURCEBILLNUMBER")
    public String sourceBillNumber;
    @JsonProperty(value = "APPRAISERNAME")
    public String appraiserName;
    @JsonProperty(value = "APPRAISERID")
    public String appraiserId;
    @JsonProperty(value = "INTRODUCER")
    public String introducer;
    @JsonProperty(value = "PLATECHINESE")
    public String plateChinese;
    @JsonProperty(value = "PLATENUMBER")
    public String plateNumber;
    @JsonProperty(value = "IDCARD")
    public String idCard;
    @JsonProperty(value = "CONTACTPHONE")
    public String contactPhone;
    @JsonProperty(value = "VIN")
    public String vin;
    @JsonProperty(value = "CONTACTPERSON")
    public String contactPerson;
    /**
     * Monetary and rate values are boxed Doubles, so a missing key yields null, and callers must
     * check for it before unboxing for arithmetic.
     */
    @JsonProperty(value = "NEWCARPRICE")
    public Double newCarPrice;
    @JsonProperty(value = "GUIDEPRICE")
    public Double guidePrice;
    @JsonProperty(value = "ENTRUSTRATE")
    public Double entrustRate;
    @JsonProperty(value = "BRANDNAME")
    public String brandName;
    @JsonProperty(value = "SERIESNAME")
    public String seriesName;
    @JsonProperty(value = "MODELNAME")
    public String modelName;
    @JsonProperty(value = "MANUFACTUREDATE")
    public String manufactureDate;
    @JsonProperty(value = "BOARDDATE")
    public String boardDate;
    @JsonProperty(value = "FIRSTREGISTRATIONDATE")
    public String firstRegistrationDate;
    @JsonProperty(value = "CITYNAME")
    public String cityName;

    @JsonProperty(value = "BRANDID")
    public String brandId;
    @JsonProperty(value = "SERIESID")
    public String seriesId;
    @JsonProperty(value = "MODELID")
    public String modelId;
    @JsonProperty(value = "CITYID")
    public String cityId;
    @JsonProperty(value = "DEPARTMENTID")
    public String departmentId;
    @JsonProperty(value = "DEPARTMENTNAME")
    public String departmentName;
    /**
     * Mileage arrives as a String, not a number, so any numeric use needs parsing by the caller.
     */
    @JsonProperty(value = "MILEAGE")
    public String mileage;
    @JsonProperty(value = "PLATECOLORID")
    public String plateColorId;

    /**
     * Several field names from here on keep the lower-case form of their key, such as testorgid
     * for TESTORGID.
     */
    @JsonProperty(value = "TESTORGID")
    public String testorgid;
    @JsonProperty(value = "TESTORGNAME")
    public String testorgname;
    @JsonProperty(value = "MANUFACTURER")
    public String manufacturer;
    @JsonProperty(value = "ENGINE")
    public String engine;
    @JsonProperty(value = "GEARBOX")
    public String gearbox;
    @JsonProperty(value = "ENVIRONMENTALSTANDARD")
    public String environmentalStandard;
    @JsonProperty(value = "VEHICLELEVEL")
    public String vehicleLevel;
    @JsonProperty(value = "YEARLYINSPECTIONDATE")
    public String yearlyInspectionDate;
    @JsonProperty(value = "ENERGYTYPE")
    public String energyType;
    @JsonProperty(value = "APPRAISEPRICE")
    public Double appraisePrice;
    @JsonProperty(value = "QUOTEDPRICE")
    public Double quotedPrice;


    /**
     * Core bill and source bill references form two groups of type, id, entry id and number. The
     * core group is complete here, while SOURCEBILLID and SOURCEBILLNUMBER are declared above.
     */
    @JsonProperty(value = "COREBILLTYPE")
    public String corebilltype;
    @JsonProperty(value = "COREBILLID")
    public String corebillid;
    @JsonProperty(value = "COREBILLENTRYID")
    public String corebillentryid;
    @JsonProperty(value = "COREBILLNUMBER")
    public String corebillnumber;
    @JsonProperty(value = "SOURCEBILLTYPE")
    public String sourcebilltype;
    @JsonProperty(value = "SOURCEBILLENTRYID")
    public String sourcebillentryid;

    @JsonProperty(value = "CARMODELNAME")
    public String carmodelname;
    @JsonProperty(value = "PLATECHINESENAME")
    public String platechinesename;
    @JsonProperty(value = "AMTMETHOD")
    public String amtMethod;
    @JsonProperty(value = "CALMETHOD")
    public String calMethod;
    /**
     * Like the other prices, dayEntrustPrice is null when its key is absent.
     */
    @JsonProperty(value = "DAYENTRUSTPRICE")
    public Double dayEntrustPrice;

    @JsonProperty(value = "STATUS")
    public String status;

    @JsonProperty(value = "BODYCOLORID")
    public String bodyColorId;
    @JsonProperty(value = "BODYCOLORNAME")
    public String bodyColorName;
    @JsonProperty(value = "INNERID")
    public String innerId;
    @JsonProperty(value = "INNERNAME")
    public String innerName;
    /**
     * changeNumbers is a primitive int, so a missing CHANGENUMBERS key reads as 0, which cannot be
     * told apart from an explicit zero.
     */
    @JsonProperty(value = "CHANGENUMBERS")
    public int changeNumbers;
    @JsonProperty(value = "USENATURE")
    public String useNature;
    @JsonProperty(value = "DRIVINGMODE")
    public String drivingMode;

    /**
     * Insurance lists use plural keys such as FORCEINSURANCES, unlike the FORCE_INSURANCE style in
     * AgreementFromVin.VehicleInfo, so the same MemberInsurance lists bind under different names
     * in the two replies.
     */
    @JsonProperty(value = "FORCEINSURANCES")
    public List<MemberInsurance> forceInsuranceList;
    @JsonProperty(value = "BUSINESSINSURANCES")
    public List<MemberInsurance> businessInsuranceList;
    @JsonProperty(value = "DRIVINGINSURANCES")
    public List<MemberInsurance> drivingInsuranceList;

}
