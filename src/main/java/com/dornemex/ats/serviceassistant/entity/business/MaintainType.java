/*
 * Jackson-mapped, serializable description of a maintenance type: its name, number, id, settlement
 * way, insurer-selection flag and company. Unknown JSON keys are ignored, so extra fields from the
 * server do not fail parsing.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MaintainType implements Serializable {

	/**
	 * Stored as a String, so comparisons against it need equals rather than ==.
	 */
	public static final String STOCK_CAR_NUMBER = "90";
	
	@JsonProperty("MAINTAINTYPENAME")
	private String maintainTypeName;

	@JsonProperty("MAINTAINTYPE")
	private String maintainTypeNumber;
	
	@JsonProperty("MAINTAINTYPEID")
	public String maintainTypeId;
	
	@JsonProperty("SETTLEMENTWAY")
	private int settlementWay;

	@JsonProperty("ISNEEDSELECTINSURANCECOMP")
	public String isNeedInsComp;

	@JsonProperty("COMPANYID")
	private String companyId;

	@JsonProperty("COMPANYNAME")
	private String companyName;
	
	public String getMaintainTypeNumber() {
		return maintainTypeNumber;
	}

	public void setMaintainTypeNumber(String maintainTypeNumber) {
		this.maintainTypeNumber = maintainTypeNumber;
	}

	public String getMaintainTypeName() {
		return maintainTypeName;
	}

	public void setMaintainTypeName(String maintainTypeName) {
		this.maintainTypeName = maintainTypeName;
	}

	public int getSettlementWay() {
		return settlementWay;
	}

	public void setSettlementWay(int settlementWay) {
		this.settlementWay = settlementWay;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
