/*
 * Summary row of an accessory order in a list, read from upper-case JSON keys; getStatusName turns
 * the STATUS code into a display label.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class BoutiqueListBean {
	@JsonProperty("BRAND")
	public String brand;
	@JsonProperty("BRANDNAME")
	public String brandName;
	@JsonProperty("CUSTOMER")
	public String customer;
	@JsonProperty("CUSTOMERNAME")
	public String customerName;
	@JsonProperty("DATE")
	public String date;
	@JsonProperty("ID")
	public String id;
	@JsonProperty("MODEL")
	public String model;
	@JsonProperty("MODELNAME")
	public String modelName;
	@JsonProperty("NUMBER")
	public String number;
	@JsonProperty("PHONE")
	public String phone;
	@JsonProperty("SERIES")
	public String series;
	@JsonProperty("SERIESNAME")
	public String seriesName;
	@JsonProperty("STATUS")
	public String status;

	/**
	 * Returns null for a null or empty status and for any code not listed, such as "6". Each
	 * listed code from "-2" to "7" maps to one fixed label.
	 */
	@JsonIgnore
	public String getStatusName() {
		if (TextUtils.isEmpty(status)) {
			return null;
		}

		switch (status) {
			case "-2":
				return "历史版本";
			case "-1":
				return "变更中";
			case "1":
				return "新增";
			case "2":
				return "已保存";
			case "3":
				return "已提交";
			case "4":
				return "已审核";
			case "5":
				return "已退车";
			case "7":
				return "已收款";
			default:
				return null;

		}
	}
}
