/*
 * A named accessory package with its entry lines, identified by id for equality and hashing, plus
 * two screen flags.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class BoutiquePackage implements Serializable {
	@JsonProperty("DETAILSEDIT")
	public String detailsedit;
	@JsonProperty("DISCOUNTAGAIN")
	public String discountagain;
	@JsonProperty("ID")
	public String id;
	@JsonProperty("MODELREMARK")
	public String modelremark;
	@JsonProperty("NAME")
	public String name;
	@JsonProperty("NUMBER")
	public String number;
	@JsonProperty("ENTRYS")
	public List<BoutiqueBean> boutiqueBeanList;

	@JsonIgnore
	public boolean isChecked;

	public boolean isShowChildren;

	/**
	 * Packages with the same non-null id are equal; otherwise only the same instance is.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o != null && o.getClass() == getClass()) {
			BoutiquePackage pk = (BoutiquePackage) o;
			if (id != null && id.equals(pk.id)) {
				return true;
			}
		}
		return super.equals(o);
	}

	/**
	 * Falls back to the identity hash when id is null, matching the identity fallback in equals.
	 */
	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : super.hashCode();
	}

}
