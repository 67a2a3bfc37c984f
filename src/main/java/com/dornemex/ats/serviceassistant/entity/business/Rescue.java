/*
 * Holds one rescue order that Jackson reads from and writes to JSON under upper-case keys. A
 * subset of those fields also carries @Param with the same key. The plate arrives in two parts,
 * the full plate in PLATENUMBER and the province text in PLATECHINESE. Each setter stores its part
 * and recomputes plateNumber once both parts are known, so the result does not depend on which key
 * the JSON lists first.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

public class Rescue {
    @JsonProperty("RESCUEID")
    @Param("RESCUEID")
    public String id;
    @JsonProperty("BRANDID")
    @Param("BRANDID")
    public String brandID;
    @JsonProperty("VEHICLEID")
    @Param("VEHICLEID")
    public String carID;
    @JsonProperty("NUMBER")
    public String receiptNumber;
    @JsonProperty("STATUS")
    public int rescueStatus;
    @JsonProperty("FINANCESTATUS")
    public int financeStatus;
    @JsonProperty("RESCUEADDRESS")
    @Param("RESCUEADDRESS")
    public String rescueAddress;
    @JsonProperty("CREATETIME")
    //服务器时间
    public String createTime;
    @JsonProperty("PERSONNAME")
    public String commissioner;
    @JsonProperty("PERSONID")
    @Param("PERSONID")
    public String commissionerID;
    @JsonProperty("CANCELREASON")
    public String cancelReason;
    @JsonProperty("MEMBERID")
    @Param("MEMBERID")
    public String memberID;
    @JsonProperty("MODELNAME")
    public String model;
    @JsonProperty("MODELID")
    @Param("MODELID")
    public String modelID;
    @JsonProperty("BRANDNAME")
    public String brand;
    @JsonProperty("SERIESNAME")
    public String series;
    @JsonProperty("SERIESID")
    @Param("SERIESID")
    public String seriesID;
    @JsonProperty("PLATENUMBER")
    @Param("PLATENUMBER")
    public String plateNumberFill;
    @JsonProperty("PLATECHINESE")
    @Param("PLATECHINESE")
    public String plateProvince;
    /**
     * Has no JSON key of its own; it is filled only by the two setters below. It holds
     * plateNumberFill with the province text removed, for example "XA123" with province "X" gives
     * "A123".
     */
    public String plateNumber;
    @JsonProperty("PLATECOLOR")
    @Param("PLATECOLOR")
    public String plateNumberColor;
    @JsonProperty("SERVICETYPE")
    @Param("SERVICETYPE")
    public int rescueType;
    @JsonProperty("FAULTDESC")
    @Param("FAULTDESC")
    public String describe;
    @JsonProperty("FAULTDESCPHOTOS")
    public String describeImages;
    @JsonProperty("CONTACTPERSON")
    @Param("CONTACTPERSON")
    public String contactPerson;
    @JsonProperty("CONTACTPHONE")
    @Param("CONTACTPHONE")
    public String contactPhone;
    @JsonProperty("LATITUDE")
    @Param("LATITUDE")
    public double latitude;
    @JsonProperty("LONGITUDE")
    @Param("LONGITUDE")
    public double longitude;
    @JsonProperty("DATASOURCETYPE")
    public int dataSource;
    @JsonProperty("PAYSTATUS")
    public int payStatus;
    @JsonProperty("THREEGUARCOMPANYNAME")
    public String threeguarCompanyName;
    @JsonProperty("THREEGUARCOMPANYID")
    public String threeguarCompanyID;
    @JsonProperty("INSURANCECOMPANYNAME")
    public String insuranceCompanyName;
    @JsonProperty("INSURANCECOMPANYID")
    public String insuranceCompanyID;
    @JsonProperty("SETTLEMENTWAY")
    public String settlementWay;
    @JsonProperty("SETTLEMENTID")
    public String settlementId;
    @JsonProperty("MATERIALAMT")
    public double materielPrice;
    @JsonProperty("WORKAMT")
    public double workPrice;

    /**
     * Stores the full plate first and then strips the province. String.replace removes every
     * occurrence of the province text, not only a leading one. If PLATECHINESE has not been read
     * yet, plateNumber stays unset until setPlateProvince runs.
     */
    @JsonProperty("PLATENUMBER")
    public void setPlateNumber(String value){
        plateNumberFill = value;
        if (plateProvince != null && plateNumberFill != null){
            plateNumber = plateNumberFill.replace(plateProvince,"");
        }
    }

    /**
     * Mirror of setPlateNumber for the other half. Whichever of the two setters runs second
     * produces plateNumber, and a null in either part leaves any earlier plateNumber unchanged.
     */
    @JsonProperty("PLATECHINESE")
    public void setPlateProvince(String value){
        plateProvince = value;
        if (plateNumberFill != null && plateProvince != null){
            plateNumber = plateNumberFill.replace(plateProvince,"");
        }
    }
}
