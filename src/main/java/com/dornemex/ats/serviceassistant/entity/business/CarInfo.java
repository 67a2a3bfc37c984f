/*
 * A customer's car record that Jackson fills from upper-case JSON keys and that the Param
 * annotations map to outgoing request fields. Plate data comes as a province part and a full
 * plate. The two plate setters share the work of deriving plateNumber, the plate without its
 * province text. Brand, series and model ids travel both ways. Their display names, the insurance
 * list and several dates carry no Param and are only bound from JSON.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;
import java.util.ArrayList;

public class CarInfo implements Serializable {
    @Param("CARID")
    @JsonProperty(value = "CARID")
    public String carID;
    @JsonProperty(value = "BRANDID")
    @Param("BRANDID")
    public String brandID;
    @JsonProperty(value = "SERIESID")
    @Param("SERIESID")
    public String seriesID;
    @JsonProperty(value = "MODELID")
    @Param("MODELID")
    public String modelID;
    @JsonProperty(value = "BRAND")
    public String brandName;
    @JsonProperty(value = "SERIES")
    public String seriesName;
    @JsonProperty(value = "MODEL")
    public String modelName;
    @JsonProperty(value = "REMARK")
    @Param("REMARK")
    public String remark;
    /**
     * Derived from plateNumberFill minus plateProvince and excluded from JSON through the
     * JsonIgnore annotation; it stays null until both parts are set.
     */
    @JsonIgnore
    public String plateNumber;

    /**
     * Sent as PLATECHINESE, but filled from JSON only through setPlateProvince.
     */
    @Param("PLATECHINESE")
    public String plateProvince;
    /**
     * Jackson uses the annotated setter below for this key, so the field is filled together with
     * the recomputed plateNumber.
     */
    @Param("PLATENUMBER")
    @JsonProperty(value = "PLATENUMBER")
    public String plateNumberFill;
    /**
     * Example: with province X already set and XB12345 arriving, plateNumber becomes B12345. The
     * replace call drops every occurrence of the province text, not just a leading one.
     */
    @JsonProperty(value = "PLATENUMBER")
    public void setPlateNumber(String plateNumber) {
        this.plateNumberFill = plateNumber;
        if (plateProvince != null && plateNumberFill != null) {
            this.plateNumber = plateNumberFill.replace(plateProvince, "");
        }
    }
    /**
     * Mirrors setPlateNumber, so the order in which the two keys arrive does not matter. A null
     * province leaves any earlier plateNumber as it was.
     */
    @JsonProperty(value = "PLATECHINESE")
    public void setPlateProvince(String plateProvince) {
        this.plateProvince = plateProvince;
        if (plateNumberFill != null && plateProvince != null) {
            this.plateNumber = plateNumberFill.replace(plateProvince, "");
        }
    }

    @Param("PLATECOLOR")
    @JsonProperty(value = "PLATECOLOR")
    public String plateColorID;
    @JsonProperty(value = "LICENSETIME")
    @Param("LICENSETIME")
    public String licenseTime;
    @Param("VIN")
    @JsonProperty(value = "VIN")
    public String vin;
    @Param("BUYTIME")
    @JsonProperty(value = "BUYTIME")
    public String buyTime;
    @Param("INSPECTIONTIME")
    @JsonProperty(value = "INSPECTIONTIME")
    public String inspectionTime;
    @JsonProperty(value = "INSURANCETIME")
    public String insuranceTime;//保险到期时间
    @JsonProperty(value = "INSURANCECOMPANY")
    public String insuranceCompany;//保险公司
    @JsonProperty(value = "TAXTIME")
    public String taxTime;//车船税到期时间
    @Param("ISSALEORGUNIT")
    @JsonProperty(value = "ISSALEORGUNIT")
    public int isSaleOrgunit;
    @Param("CONTACTNAME")
    @JsonProperty(value = "CONTACTNAME")
    public String contactName;
    @Param("CONTACTPHONE")
    @JsonProperty(value = "CONTACTPHONE")
    public String contactPhone;
    @Param("SALEPERSONID")
    @JsonProperty(value = "SALEPERSONID")
    public String salepersonId;
    @JsonProperty(value = "SALEPERSONNAME")
    public String salepersonName;
    @Param("AFTERSALEBODYCOLORNAME")
    @JsonProperty(value = "AFTERSALEBODYCOLORNAME")
    public String bodyColor;
    /**
     * Insurance records as delivered. Nothing here chooses among them, unlike
     * CarMember.getMemberInsurance.
     */
    @JsonProperty(value = "INSURANCES")
    public ArrayList<MemberInsurance> insuranceList;
    @JsonProperty(value = "LASTMILEAGE")
    public String lastMileage;//最近的公里数
    @JsonProperty(value = "SOURCE")
    public int source;//来源
    @JsonProperty(value = "ISWX")
    public int isWX;
    @JsonProperty(value = "ISFROMORDER")
    public int isFromOrder;
    @JsonProperty(value = "BINMSGURL")
    public String brandImageUrl;//品牌信息地址
}
