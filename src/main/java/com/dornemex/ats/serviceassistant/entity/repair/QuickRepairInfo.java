package com.dornemex.ats.serviceassistant.entity.repair;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

public class QuickRepairInfo {

	/**
	 * 快修单 id
	 */
	@JsonProperty(a = "REPAIRID")
    @Param("REPAIRID")
    public String repairID;

    @Param("SOURCEBILLID")
    public String repairBookingID;

	@JsonProperty(a = "MEMBERID")
    @Param("MEMBERID")
    public String memberID;

	@JsonProperty(a = "VEHICLEID")
    @Param("VEHICLEID")
    public String carID;
	
	@JsonProperty(a = "VERSION")
	public int version;

    @JsonProperty(a = "PERSONID")
    @Param("PERSONID")
    public String personID;

    @JsonProperty(a = "PERSONNAME")
    public String personName;

	@JsonProperty(a = "CONTACTPERSON")
	@Param("CONTACTPERSON")
    public String contactPerson;

	@JsonProperty(a = "PHONE")
	@Param("PHONE")
    public String contactPhone;
	
	@JsonProperty(a = "MILES")
	@Param("MILES")
    public int miles;

	@JsonProperty(a = "MAINTAINTYPE")
	@Param("MAINTAINTYPE")
    public String maintainTypeNumber;

	@JsonProperty(a = "MAINTAINTYPENAME")
	@Param("MAINTAINTYPENAME")
    public String maintainTypeName;

	@JsonProperty(a = "REMARK")
	@Param("REMARK")
    public String remark;
	
	@JsonProperty(a = "MODELID")
	@Param("MODELID")
	public String modelID;
	
	@JsonProperty(a = "BRANDID")
	@Param("BRANDID")
	public String brandID;

	@JsonProperty(a = "MEMBERNAME")
	public String memberName;
	
	@JsonProperty(a = "ISMEMBER")
	public int isMember;
	
	@JsonProperty(a = "PLATECOLOR")
	@Param("PLATECOLOR")
    public String plateColorID;
	
	@JsonProperty(a = "MEMBERPHONE")
    public String phone;

    @JsonProperty(a = "BALANCE")
    public double memberBalance;
	
	@JsonProperty(a = "SERIESID")
	@Param("SERIESID")
    public String seriesID;
	
	@JsonProperty(a = "SERIESNAME")
	public String seriesName;
	
	@JsonProperty(a = "BRANDNAME")
	public String brandName;
	@JsonProperty(a = "LEVELID")
	public String levelID;
	@JsonProperty(a = "LEVELNAME")
	public String levelName;
	
	@JsonProperty(a = "WXMTPRODISCOUNT")
	@Param("WXMTPRODISCOUNT")
	public double defaultRepairDiscount;
	
	@JsonProperty(a = "PROJECTDISCOUNT")
	public double memberBeautyDiscount;// 美容优惠
	
	@JsonProperty(a = "MTPROJECTDISCOUNT")
	public double memberRepairDiscount;// 维修优惠
	
	@JsonProperty(a = "WXPRODISCOUNT")
	@Param("WXPRODISCOUNT")
	public double defaultBeautyDiscount;
	
	@JsonProperty(a = "MATERIALDISCOUNT")
	public double memberMaterialDiscount; //配件
	
	@JsonProperty(a = "WXMATDISCOUNT")
	@Param("WXMATDISCOUNT")
	public double defaultMaterialDiscount;
	
	@JsonProperty(a = "ISWX")
	public int isWX;
	
	@JsonProperty(a = "LASTMILEAGE")
	public long lastMileage;
	
	@JsonProperty(a = "LASTCOMEDATE")
	public String lastComeDate;
	
	/**
	 * Sent as PLATENUM; filled through setPlateNumber when reading.
	 */
	@Param("PLATENUM")
    public String plateNumberFill;
	
	@Param("PLATECHINESE")
	public String plateProvince;
	
	public String plateNumber;
	
	//车型
	@JsonProperty(a = "MODELNAME")
	public String model;

    @JsonProperty(a = "VIN")
    @Param("VIN")
    public String vin;

	/**
	 * Jackson calls this and setPlateProvince in either order; each recomputes plateNumber once
	 * both are set.
	 */
	@JsonProperty(a = "PLATENUM")
	public void setPlateNumber(String plateNumberFill) {
		this.plateNumberFill = plateNumberFill;
		if (this.plateProvince!=null && this.plateNumberFill!=null)
		this.plateNumber = plateNumberFill.replace(this.plateProvince, "");
	}

	@JsonProperty(a = "PLATECHINESE")
	public void setPlateProvince(String plateProvince) {
		this.plateProvince = plateProvince;
		if (this.plateNumberFill!=null && this.plateProvince!=null)
		this.plateNumber = plateNumberFill.replace(this.plateProvince, "");
	}
}
