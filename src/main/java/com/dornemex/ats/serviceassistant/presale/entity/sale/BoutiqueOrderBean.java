/*
 * Header of an accessory sale order that serves both directions. Fields marked @Param carry their
 * values under the given names when the order is sent, and @JsonProperty fields are filled when an
 * order is read. Fields with only @JsonProperty, such as the names, VIN and precisions, are
 * display data that is only read, while action is only sent.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

import java.util.List;

public class BoutiqueOrderBean {
	@Param("_ACTION_")
	public String action;
	@Param("NUMBER")
	@JsonProperty("NUMBER")
	public String number;
	@Param("SOURCEFUNCTION")
	@JsonProperty("SOURCEFUNCTION")
	public String sourceFunction;
	@Param("SOURCEBILLTYPE")
	@JsonProperty("SOURCEBILLTYPE")
	public String sourceBillType;
	@JsonProperty("SOURCEBILLTYPENAME")
	public String sourceBillTypeName;
	@Param("SOURCEBILLID")
	@JsonProperty("SOURCEBILLID")
	public String sourceBillId;
	@Param("SOURCEBILLENTRYID")
	@JsonProperty("SOURCEBILLENTRYID")
	public String sourceBillEntryId;
	@Param("SOURCEBILLENTRYSEQ")
	@JsonProperty("SOURCEBILLENTRYSEQ")
	public String sourceBillEntrySeq;
	@Param("SOURCEBILLNUMBER")
	@JsonProperty("SOURCEBILLNUMBER")
	public String sourceBillNumber;
	@Param("DATE")
	@JsonProperty("DATE")
	public String date;
	@Param("CUSTOMER")
	@JsonProperty("CUSTOMER")
	public String customer;
	@Param("PERSON")
	@JsonProperty("PERSON")
	public String person;
	@Param("VEHICLE")
	@JsonProperty("VEHICLE")
	public String vehicle;
	@Param("DECORATIONSALETYPE")
	@JsonProperty("DECORATIONSALETYPE")
	public String decorationSaleType;
	/**
	 * The totals are boxed Double, so an absent value stays null.
	 */
	@Param("DISCOUNTRATETOTAL")
	@JsonProperty("DISCOUNTRATETOTAL")
	public Double discountRateTotal;
	@Param("DISBYVEHICLEAMT")
	@JsonProperty("DISBYVEHICLEAMT")
	public Double disbyVehicleAmt;
	@Param("DISCOUNTAMTTOTAL")
	@JsonProperty("DISCOUNTAMTTOTAL")
	public Double discountAmtTotal;
	@Param("RECIEVEPAYSUMAMOUNT")
	@JsonProperty("RECIEVEPAYSUMAMOUNT")
	public Double recievePaysumAmount;
	@Param("REMARK")
	@JsonProperty("REMARK")
	public String remark;
	/**
	 * The ENTRY key is carried here as a prebuilt string for sending, while reading fills
	 * boutiqueBeanList from the same key. Nothing in this class builds this string from that list,
	 * so the caller has to set it.
	 */
	@Param("ENTRY")
	public String boutiqueJsonString;
	@Param("ID")
	@JsonProperty("ID")
	public String id;
	@Param("STATUS")
	@JsonProperty("STATUS")
	public String status;

	@JsonProperty("ENTRY")
	public List<BoutiqueBean> boutiqueBeanList;

	@JsonProperty("DECORATIONSALETYPENAME")
	public String decorationSaleTypeName;
	@JsonProperty("VIN")
	public String vin;
	@JsonProperty("SERIESNAME")
	public String seriesName;
	@JsonProperty("MODELNAME")
	public String modelName;
	@JsonProperty("BRANDNAME")
	public String brandName;

	@JsonProperty("PERSONNAME")
	public String personName;
	/**
	 * Primitive int, so a missing PRECISIONS reads as 0.
	 */
	@JsonProperty("PRECISIONS")
	public int precisions;

}
