/*
 * Insurance product line read from JSON, with amounts and tax rate as boxed Double that may be
 * null. Equality and hashing use insuranceProduct (the INSUPRODUCT key), not id.
 * getInsuranceTypeName gives a label for the product type code.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class InsuranceType implements Serializable {


	@JsonProperty("ID")
	public String id;
	@JsonProperty("INSUAMOUNT")
	public Double insuAmount;
	@JsonProperty("INSUPRODUCT")
	public String insuranceProduct;
	@JsonProperty("DEFAULTAMOUNT")
	public Double defaultAmount;
	@JsonProperty("ISAUTOLOADED")
	public String isAutoLoaded;
	@JsonProperty("NUMBER")
	public String number;
	@JsonProperty("NAME")
	public String name;
	@JsonProperty("REMARK")
	public String remark;

	@JsonProperty("AGENTITEM")
	public String agentItem;

	@JsonProperty("AGENTITEMNAME")
	public String agentItemName;


	@JsonProperty("INSUPRODUCTTYPE")
	public String insuProductType;//险种类型

	@JsonProperty("TAXRATE")
	public Double taxRate;// 税率

	@JsonProperty("PREMIUM")
	public Double premium;

	@JsonProperty("INSUPRODUCTNAME")
	public String insuProductName;

	/**
	 * Returns a label for codes "1", "2" and "3", and null for an empty code or any other one.
	 */
	public String getInsuranceTypeName() {
		if(TextUtils.isEmpty(insuProductType)) {
			return null;
		}

		switch (insuProductType) {
			case "1": return "交强险";
			case "2": return "商业险";
			case "3": return "车船税";
		}
		return null;
	}

	/**
	 * Equal when the other item's insuranceProduct is non-null and matches; otherwise only the
	 * same instance is equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o != null && getClass() == o.getClass()) {
			if(o instanceof InsuranceType) {
				InsuranceType type = (InsuranceType) o;
				if(type.insuranceProduct != null && type.insuranceProduct.equals(insuranceProduct)) {
					return true;
				}
			}
		}
		return super.equals(o);
	}

	/**
	 * Uses the identity hash when insuranceProduct is null, matching the identity fallback in
	 * equals.
	 */
	@Override
	public int hashCode() {
		return insuranceProduct != null ? insuranceProduct.hashCode() : super.hashCode();
	}
}
