package com.dornemex.ats.serviceassistant.secondcar.entity.agreement;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;

import java.util.List;

/**
 * Protocol header under BUYPROTOCOL. It has no ignore-unknown annotation, so JSON keys not
 * declared here depend on the mapper's own setting.
 */
public class CheckReportBase {
    @JsonProperty(a = "TYPE")
    public String type;
    @JsonProperty(a = "DATE")
    public String date;
    @JsonProperty(a = "SOURCEBILLID")
    public String sourceBillId;
    @JsonProperty(a = "SOURCEBILLNUMBER")
    public String sourceBillNumber;
    @JsonProperty(a = "APPRAISERNAME")
    public String appraiserName;
    @JsonProperty(a = "APPRAISERID")
    public String appraiserId;
    @JsonProperty(a = "INTRODUCER")
    public String introducer;
    @JsonProperty(a = "PLATECHINESE")
    public String plateChinese;
    @JsonProperty(a = "PLATENUMBER")
    public String plateNumber;
    @JsonProperty(a = "IDCARD")
    public String idCard;
    @JsonProperty(a = "CONTACTPHONE")
    public String contactPhone;
    @JsonProperty(a = "VIN")
    public String vin;
    @JsonProperty(a = "CONTACTPERSON")
    public String contactPerson;
    /**
     * Price and rate fields are boxed, so null means "not supplied".
     */
    @JsonProperty(a = "NEWCARPRICE")
    public Double newCarPrice;
    @JsonProperty(a = "GUIDEPRICE")
    public Double guidePrice;
    @JsonProperty(a = "ENTRUSTRATE")
    public Double entrustRate;
    @JsonProperty(a = "BRANDNAME")
    public String brandName;
    @JsonProperty(a = "SERIESNAME")
    public String seriesName;
    @JsonProperty(a = "MODELNAME")
    public String modelName;
    @JsonProperty(a = "MANUFACTUREDATE")
    public String manufactureDate;
    @JsonProperty(a = "BOARDDATE")
    public String boardDate;
    @JsonProperty(a = "FIRSTREGISTRATIONDATE")
    public String firstRegistrationDate;
    @JsonProperty(a = "CITYNAME")
    public String cityName;

    @JsonProperty(a = "BRANDID")
    public String brandId;
    @JsonProperty(a = "SERIESID")
    public String seriesId;
    @JsonProperty(a = "MODELID")
    public String modelId;
    @JsonProperty(a = "CITYID")
    public String cityId;
    @JsonProperty(a = "DEPARTMENTID")
    public String departmentId;
    @JsonProperty(a = "DEPARTMENTNAME")
    public String departmentName;
    /**
     * Mileage is text, not a number, so callers must parse it themselves.
     */
    @JsonProperty(a = "MILEAGE")
    public String mileage;
    @JsonProperty(a = "PLATECOLORID")
    public String plateColorId;

    @JsonProperty(a = "TESTORGID")
    public String testorgid;
    @JsonProperty(a = "TESTORGNAME")
    public String testorgname;
    @JsonProperty(a = "MANUFACTURER")
    public String manufacturer;
    @JsonProperty(a = "ENGINE")
    public String engine;
    @JsonProperty(a = "GEARBOX")
    public String gearbox;
    @JsonProperty(a = "ENVIRONMENTALSTANDARD")
    public String environmentalStandard;
    @JsonProperty(a = "VEHICLELEVEL")
    public String vehicleLevel;
    @JsonProperty(a = "YEARLYINSPECTIONDATE")
    public String yearlyInspectionDate;
    @JsonProperty(a = "ENERGYTYPE")
    public String energyType;
    @JsonProperty(a = "APPRAISEPRICE")
    public Double appraisePrice;
    @JsonProperty(a = "QUOTEDPRICE")
    public Double quotedPrice;


    /**
     * The core-bill and source-bill fields link this protocol to upstream documents by type, id,
     * entry id and number.
     */
    @JsonProperty(a = "COREBILLTYPE")
    public String corebilltype;
    @JsonProperty(a = "COREBILLID")
    public String corebillid;
    @JsonProperty(a = "COREBILLENTRYID")
    public String corebillentryid;
    @JsonProperty(a = "COREBILLNUMBER")
    public String corebillnumber;
    @JsonProperty(a = "SOURCEBILLTYPE")
    public String sourcebilltype;
    @JsonProperty(a = "SOURCEBILLENTRYID")
    public String sourcebillentryid;

    @JsonProperty(a = "CARMODELNAME")
    public String carmodelname;
    @JsonProperty(a = "PLATECHINESENAME")
    public String platechinesename;
    /**
     * AMTMETHOD and CALMETHOD are kept as raw codes next to dayEntrustPrice. Their meanings are
     * not fixed here.
     */
    @JsonProperty(a = "AMTMETHOD")
    public String amtMethod;
    @JsonProperty(a = "CALMETHOD")
    public String calMethod;
    @JsonProperty(a = "DAYENTRUSTPRICE")
    public Double dayEntrustPrice;

    @JsonProperty(a = "STATUS")
    public String status;

    @JsonProperty(a = "BODYCOLORID")
    public String bodyColorId;
    @JsonProperty(a = "BODYCOLORNAME")
    public String bodyColorName;
    @JsonProperty(a = "INNERID")
    public String innerId;
    @JsonProperty(a = "INNERNAME")
    public String innerName;
    /**
     * Primitive int, so a missing CHANGENUMBERS becomes 0.
     */
    @JsonProperty(a = "CHANGENUMBERS")
    public int changeNumbers;
    @JsonProperty(a = "USENATURE")
    public String useNature;
    @JsonProperty(a = "DRIVINGMODE")
    public String drivingMode;

    /**
     * The insurance lists use plural keys such as FORCEINSURANCES, unlike FORCE_INSURANCE in the
     * VIN lookup. The same data needs different key names depending on the source.
     */
    @JsonProperty(a = "FORCEINSURANCES")
    public List<MemberInsurance> forceInsuranceList;
    @JsonProperty(a = "BUSINESSINSURANCES")
    public List<MemberInsurance> businessInsuranceList;
    @JsonProperty(a = "DRIVINGINSURANCES")
    public List<MemberInsurance> drivingInsuranceList;

}
