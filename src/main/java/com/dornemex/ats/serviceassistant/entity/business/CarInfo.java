package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.n;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;
import java.util.ArrayList;

public class CarInfo implements Serializable {
    @Param("CARID")
    @JsonProperty(a = "CARID")
    public String carID;
    @JsonProperty(a = "BRANDID")
    @Param("BRANDID")
    public String brandID;
    @JsonProperty(a = "SERIESID")
    @Param("SERIESID")
    public String seriesID;
    @JsonProperty(a = "MODELID")
    @Param("MODELID")
    public String modelID;
    @JsonProperty(a = "BRAND")
    public String brandName;
    @JsonProperty(a = "SERIES")
    public String seriesName;
    @JsonProperty(a = "MODEL")
    public String modelName;
    @JsonProperty(a = "REMARK")
    @Param("REMARK")
    public String remark;
    /**
     * Derived from plateNumberFill minus plateProvince and excluded from JSON through the n
     * annotation; it stays null until both parts are set.
     */
    @n
    public String plateNumber;

    @Param("PLATECHINESE")
    public String plateProvince;
    @Param("PLATENUMBER")
    @JsonProperty(a = "PLATENUMBER")
    public String plateNumberFill;
    /**
     * The province and the number can arrive in either order. Each setter fills in plateNumber
     * once the other part is already present.
     */
    @JsonProperty(a = "PLATENUMBER")
    public void setPlateNumber(String plateNumber) {
        this.plateNumberFill = plateNumber;
        if (plateProvince != null && plateNumberFill != null) {
            this.plateNumber = plateNumberFill.replace(plateProvince, "");
        }
    }
    @JsonProperty(a = "PLATECHINESE")
    public void setPlateProvince(String plateProvince) {
        this.plateProvince = plateProvince;
        if (plateNumberFill != null && plateProvince != null) {
            this.plateNumber = plateNumberFill.replace(plateProvince, "");
        }
    }

    @Param("PLATECOLOR")
    @JsonProperty(a = "PLATECOLOR")
    public String plateColorID;
    @JsonProperty(a = "LICENSETIME")
    @Param("LICENSETIME")
    public String licenseTime;
    @Param("VIN")
    @JsonProperty(a = "VIN")
    public String vin;
    @Param("BUYTIME")
    @JsonProperty(a = "BUYTIME")
    public String buyTime;
    @Param("INSPECTIONTIME")
    @JsonProperty(a = "INSPECTIONTIME")
    public String inspectionTime;
    /**
     * Integer flag sent to the server as-is.
     */
    @Param("ISSALEORGUNIT")
    @JsonProperty(a = "ISSALEORGUNIT")
    public int isSaleOrgunit;
    @Param("CONTACTNAME")
    @JsonProperty(a = "CONTACTNAME")
    public String contactName;
    @Param("CONTACTPHONE")
    @JsonProperty(a = "CONTACTPHONE")
    public String contactPhone;
    @Param("SALEPERSONID")
    @JsonProperty(a = "SALEPERSONID")
    public String salepersonId;
    @JsonProperty(a = "SALEPERSONNAME")
    public String salepersonName;
    @Param("AFTERSALEBODYCOLORNAME")
    @JsonProperty(a = "AFTERSALEBODYCOLORNAME")
    public String bodyColor;
    @JsonProperty(a = "INSURANCES")
    public ArrayList<MemberInsurance> insuranceList;
    @JsonProperty(a = "LASTMILEAGE")
    public String lastMileage;//最近的公里数
    @JsonProperty(a = "SOURCE")
    public int source;//来源
    @JsonProperty(a = "ISWX")
    public int isWX;
    @JsonProperty(a = "ISFROMORDER")
    public int isFromOrder;
    @JsonProperty(a = "BINMSGURL")
    public String brandImageUrl;//品牌信息地址
}
