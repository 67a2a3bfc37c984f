/*
 * Booking record used in both directions. Most fields carry a @Param key for outgoing values and a
 * JSON key for incoming ones. Fields after the marker comment are JSON-only, except bookingDate.
 * plateNumber has neither annotation and is derived from the full plate and the province prefix by
 * two JSON setters.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

public class BookStorage {

    @JsonProperty("STATUS")
    public int status;

    @Param(value = "CARID")
    @JsonProperty(value = "CARID")
    public String carID;

    @Param(value = "PLATENUM")
    @JsonProperty(value = "PLATENUMBER")
    public String plateNumberFill;

    public String plateNumber;

    /**
     * Has no field-level JSON key; incoming values arrive through setPlateProvince.
     */
    @Param(value = "PLATECHINESE")
    public String plateProvince;

    @Param(value = "PLATECOLOR")
    @JsonProperty(value = "PLATECOLOR")
    public String plateColorID;

    @Param(value = "MEMBERID")
    @JsonProperty(value = "MEMBERID")
    public String memberID;

    @Param(value = "CONTENT")
    @JsonProperty(value = "CONTENT")
    public String content;

    //预约类型ID
    @Param(value = "TYPEID")
    @JsonProperty(value = "TYPEID")
    public String typeID;

    //预约人ID
    @Param(value = "BOOKPERSONID")
    public String bookPersonID;

    @Param(value = "PHONE")
    @JsonProperty(value = "PHONE")
    public String phone;

    @Param(value = "CONTACTPERSON")
    @JsonProperty(value = "CONTACTPERSON")
    public String contactPerson;

    //---------------------------返回数据
    @JsonProperty(value = "REPAIRBOOKINGID")
    public String repairBookingID;

    @JsonProperty("ISFIT")
    public String isFit;

    @Param(value = "BOOKINGDATE")
    @JsonProperty("BOOKINGDATE")
    public String bookingDate;

    @JsonProperty("ISWX")
    public int isWX;

    @JsonProperty("CANCELREASON")
    public String cancelReason;

    @JsonProperty("CREATETIME")
    public String createDate;

    //预约类型名称
    @JsonProperty("TYPE")
    public String type;

    /**
     * Both setters derive plateNumber once both values are present, so JSON key order does not
     * matter. For example, a full plate "PAB12" with province "P" gives "AB12"; replace strips
     * every occurrence of the province text.
     */
    @JsonProperty(value = "PLATENUM")
    public void setPlateNumber(String plateNumber) {
        this.plateNumberFill = plateNumber;

        if(this.plateProvince!=null && this.plateNumberFill!=null) {
            this.plateNumber = plateNumber.replace(this.plateProvince, "");
        }
    }

    @JsonProperty(value = "PLATECHINESE")
    public void setPlateProvince(String plateProvince) {
        this.plateProvince = plateProvince;

        if(this.plateNumberFill!=null && this.plateProvince!=null) {
            this.plateNumber = this.plateNumberFill.replace(this.plateProvince, "");
        }
    }
}
