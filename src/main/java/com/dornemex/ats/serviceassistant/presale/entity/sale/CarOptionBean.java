/*
 * Selectable car option with id, name, number, price and remark, compared by option id.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CarOptionBean implements Serializable {

	@JsonProperty("OPTIONITEM")
	public String optionItemId;

	@JsonProperty("OPTIONITEMNAME")
	public String optionItemName;

	@JsonProperty("OPTIONITEMNUMBER")
	public String optionItemNumber;

	/**
	 * Primitive double, so a missing price reads as 0.
	 */
	@JsonProperty("OPTIONITEMPRICE")
	public double optionItemPrice;

	@JsonProperty("OPTIONITEMREMARK")
	public String optionItemRemark;


	/**
	 * Equal when the other bean's optionItemId is non-null and matches this one; otherwise only
	 * the same instance is equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o != null && getClass() == o.getClass()) {
			if(o instanceof CarOptionBean) {
				CarOptionBean bean = (CarOptionBean) o;
				if(bean.optionItemId != null && bean.optionItemId.equals(optionItemId)) {
					return true;
				}
			}
		}
		return super.equals(o);
	}

	/**
	 * A null optionItemId hashes to 0.
	 */
	@Override
	public int hashCode() {
		return optionItemId != null ? optionItemId.hashCode() : 0;
	}
}
