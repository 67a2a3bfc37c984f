/*
 * Holds a quick repair order's vehicle, member and contact details read by Jackson and sent under
 * @Param keys. Some fields go only one way. The plate arrives as a full number plus a province
 * part, and the two setters derive plateNumber once both are known.
 */
package com.dornemex.ats.serviceassistant.entity.repair;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

public class QuickRepairInfo {

	/**
	 * 快修单 id
	 */
	@JsonProperty(value = "REPAIRID")
    @Param("REPAIRID")
    public String repairID;

    @Param("SOURCEBILLID")
    public String repairBookingID;

	@JsonProperty(value = "MEMBERID")
    @Param("MEMBERID")
    public String memberID;

	@JsonProperty(value = "VEHICLEID")
    @Param("VEHICLEID")
    public String carID;
	
	@JsonProperty(value = "VERSION")
	public int version;

    @JsonProperty(value = "PERSONID")
    @Param("PERSONID")
    public String personID;

    @JsonProperty(value = "PERSONNAME")
    public String personName;

	@JsonProperty(value = "CONTACTPERSON")
	@Param("CONTACTPERSON")
    public String contactPerson;

	@JsonProperty(value = "PHONE")
	@Param("PHONE")
    public String contactPhone;
	
	@JsonProperty(value = "MILES")
	@Param("MILES")
    public int miles;

	@JsonProperty(value = "MAINTAINTYPE")
	@Param("MAINTAINTYPE")
    public String maintainTypeNumber;

	@JsonProperty(value = "MAINTAINTYPENAME")
	@Param("MAINTAINTYPENAME")
    public String maintainTypeName;

	@JsonProperty(value = "REMARK")
	@Param("REMARK")
    public String remark;
	
	@JsonProperty(value = "MODELID")
	@Param("MODELID")
	public String modelID;
	
	@JsonProperty(value = "BRANDID")
	@Param("BRANDID")
	public String brandID;

	@JsonProperty(value = "MEMBERNAME")
	public String memberName;
	
	@JsonProperty(value = "ISMEMBER")
	public int isMember;
	
	@JsonProperty(value = "PLATECOLOR")
	@Param("PLATECOLOR")
    public String plateColorID;
	
	@JsonProperty(value = "MEMBERPHONE")
    public String phone;

    @JsonProperty(value = "BALANCE")
    public double memberBalance;
	
	@JsonProperty(value = "SERIESID")
	@Param("SERIESID")
    public String seriesID;
	
	@JsonProperty(value = "SERIESNAME")
	public String seriesName;
	
	@JsonProperty(value = "BRANDNAME")
	public String brandName;
	@JsonProperty(value = "LEVELID")
	public String levelID;
	@JsonProperty(value = "LEVELNAME")
	public String levelName;
	
	@JsonProperty(value = "WXMTPRODISCOUNT")
	@Param("WXMTPRODISCOUNT")
	public double defaultRepairDiscount;
	
	@JsonProperty(value = "PROJECTDISCOUNT")
	public double memberBeautyDiscount;// 美容优惠
	
	@JsonProperty(value = "MTPROJECTDISCOUNT")
	public double memberRepairDiscount;// 维修优惠
	
	@JsonProperty(value = "WXPRODISCOUNT")
	@Param("WXPRODISCOUNT")
	public double defaultBeautyDiscount;
	
	@JsonProperty(value = "MATERIALDISCOUNT")
	public double memberMaterialDiscount; //配件
	
	@JsonProperty(value = "WXMATDISCOUNT")
	@Param("WXMATDISCOUNT")
	public double defaultMaterialDiscount;
	
	@JsonProperty(value = "ISWX")
	public int isWX;
	
	@JsonProperty(value = "LASTMILEAGE")
	public long lastMileage;
	
	@JsonProperty(value = "LASTCOMEDATE")
	public String lastComeDate;
	
	/**
	 * Set through setPlateNumber when JSON has PLATENUM, and sent under the same key.
	 */
	@Param("PLATENUM")
    public String plateNumberFill;
	
	@Param("PLATECHINESE")
	public String plateProvince;
	
	public String plateNumber;
	
	//车型
	@JsonProperty(value = "MODELNAME")
	public String model;

    @JsonProperty(value = "VIN")
    @Param("VIN")
    public String vin;

	/**
	 * Each setter stores its own part and, once the other is set, recomputes plateNumber by
	 * removing every occurrence of plateProvince from plateNumberFill, so the order of JSON keys
	 * does not matter. For "P" and "P12345" the result is "12345"; String.replace drops every
	 * match, so "P1P2" would give "12". Until both parts are set, plateNumber keeps its previous
	 * value.
	 */
	@JsonProperty(value = "PLATENUM")
	public void setPlateNumber(String plateNumberFill) {
		this.plateNumberFill = plateNumberFill;
		if (this.plateProvince!=null && this.plateNumberFill!=null)
		this.plateNumber = plateNumberFill.replace(this.plateProvince, "");
	}

	/**
	 * Mirrors setPlateNumber; only the stored field differs.
	 */
	@JsonProperty(value = "PLATECHINESE")
	public void setPlateProvince(String plateProvince) {
		this.plateProvince = plateProvince;
		if (this.plateNumberFill!=null && this.plateProvince!=null)
		this.plateNumber = plateNumberFill.replace(this.plateProvince, "");
	}
}
