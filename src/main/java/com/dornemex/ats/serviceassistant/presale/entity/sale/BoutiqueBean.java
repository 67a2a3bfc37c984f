/*
 * Holds one accessory line of a sale, read from upper-case JSON keys, plus two screen-only values
 * that Jackson skips. Numbers are mostly boxed Double, so a missing key stays null. The
 * @JsonIgnore getters turn null into 0 for arithmetic. Equality and hashing use only material, and
 * isExceedLimitPrice checks both the edited price and taxPrice against the min/max band.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class BoutiqueBean implements Serializable {
	@JsonProperty("ASSISTATTR")
	public String assistAttr;
	@JsonProperty("USEASSTATTRRELATION")
	public String useAsstAttrRelation;
	@JsonProperty("BASEQTY")
	public String baseQty;
	@JsonProperty("BASEUNIT")
	public String baseUnit;
	@JsonProperty("CANSALEQTY")
	public String canSaleQty;
	@JsonProperty("DETAILSEDIT")
	public String detailsEdit;
	@JsonProperty("DISCOUNTAGAIN")
	public String discountAgain;
	@JsonProperty("ENTRYID")
	public String entryId;
	@JsonProperty("ID")
	public String id;
	@JsonProperty("INSTALL")
	public String install;
	@JsonProperty("ISAPYGIFTS")
	public String isapyGifts;
	@JsonProperty("MATERIALGROUP")
	public String materialGroup;
	@JsonProperty("REMARK")
	public String remark;
	@JsonProperty("TAXRATE")
	public Double taxRate;

	@JsonProperty("ACTUALAMOUNT")
	public Double actualAmount;
	@JsonProperty("AMOUNT")
	public Double amount;
	@JsonProperty("DISCOUNTAMOUNT")
	public Double discountAmount;
	@JsonProperty("DISCOUNTRATE")
	public Double discountRate;
	/**
	 * Primitive int, so a missing QTYPRECISION reads as 0 rather than null.
	 */
	@JsonProperty("QTYPRECISION")
	public int qtyPrecision;
	@JsonProperty("RECIEVEPAYAMOUNT")
	public Double recievePayamount;
	@JsonProperty("RETURNSQTY")
	public Double returnQty;
	@JsonProperty("SERIESMODELLIST")
	public List<AvailableModel> seriesModelList;

	@JsonProperty("ASSISTPROPERTY")
	public String assistProperty;
	@JsonProperty("ASSISTPROPERTYNAME")
	public String assistPropertyName;
	@JsonProperty("DECORATIONGIFTPKG")
	public String decorationGiftPkg;
	@JsonProperty("DECORATIONGIFTPKGNAME")
	public String decorationGiftPkgName;
	@JsonProperty("FAVORAMOUNT")
	public Double favorAmount;
	@JsonProperty("ARAMOUNT")
	public Double aramount;
	@JsonProperty("MATERIALGROUPNAME")
	public String materialGroupName;
	@JsonProperty("QTY")
	public Double qty;
	@JsonProperty("TAXAMOUNT")
	public Double taxAmount;
	@JsonProperty("ARTAXAMOUNT")
	public Double artaxAmount;
	@JsonProperty("HELPCODE")
	public String helpCode;
	@JsonProperty("MAXPRICE")
	public Double maxPrice;
	@JsonProperty("MINPRICE")
	public Double minPrice;
	@JsonProperty("NOTAXPRICE")
	public Double notaxPrice;

	/**
	 * Edited tax-inclusive price kept only on the device: Jackson neither reads nor writes it, and
	 * it stays 0 until a caller sets it.
	 */
	@JsonIgnore
	public double actualContainTaxPrice;
	@JsonProperty("SEQ")
	public String seq;
	@JsonProperty("MATERIAL")
	public String material;
	@JsonProperty("MATERIALNAME")
	public String materialName;
	@JsonProperty("MATERIALNUMBER")
	public String materialNumber;
	@JsonProperty("MATERIALMODEL")
	public String materialModel;
	@JsonProperty("UNIT")
	public String unit;
	@JsonProperty("UNITNAME")
	public String unitName;
	@JsonProperty("TAXPRICE")
	public Double taxPrice;

	/**
	 * True when actualContainTaxPrice or taxPrice (null read as 0) falls outside the band, and a
	 * null bound skips its side. Example: with maxPrice 100, actualContainTaxPrice 90 and taxPrice
	 * 120, the second check returns true. With minPrice 50 and actualContainTaxPrice still 0, the
	 * third check returns true whatever taxPrice is.
	 */
	public boolean isExceedLimitPrice() {
		if (maxPrice != null && maxPrice < actualContainTaxPrice) {
			return true;
		}

		if (maxPrice != null && maxPrice < getTaxPrice()) {
			return true;
		}

		if (minPrice != null && minPrice > actualContainTaxPrice) {
			return true;
		}
		if (minPrice != null && minPrice > getTaxPrice()) {
			return true;
		}
		return false;
	}

	/**
	 * Selection flag for the screen, skipped by Jackson and not part of equals.
	 */
	@JsonIgnore
	public boolean isCheck;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o != null && getClass() == o.getClass()) {
			BoutiqueBean boutique = (BoutiqueBean) o;
			if (material != null && material.equals(boutique.material)) {
				return true;
			}
		}
		return super.equals(o);
	}

	/**
	 * Hashes material alone to match equals, and a null material gives 0.
	 */
	@Override
	public int hashCode() {
		return material != null ? material.hashCode() : 0;
	}

	/**
	 * Each getter below returns its boxed field, or 0 when that field is null, so callers cannot
	 * tell a missing value from a real zero.
	 */
	@JsonIgnore
	public double getTaxRate() {
		if (taxRate == null) {
			return 0;
		} else {
			return taxRate;
		}
	}

	@JsonIgnore
	public double getTaxPrice() {
		if (taxPrice == null) {
			return 0;
		} else {
			return taxPrice;
		}
	}

	@JsonIgnore
	public double getActualAmount() {
		if (actualAmount == null) {
			return 0;
		} else {
			return actualAmount;
		}
	}

	@JsonIgnore
	public double getAmount() {
		if (amount == null) {
			return 0;
		} else {
			return amount;
		}
	}

	@JsonIgnore
	public double getDiscountAmount() {
		if (discountAmount == null) {
			return 0;
		} else {
			return discountAmount;
		}
	}

	@JsonIgnore
	public double getQty() {
		if (qty == null) {
			return 0;
		} else {
			return qty;
		}
	}

	@JsonIgnore
	public double getReturnQty() {
		if (returnQty == null) {
			return 0;
		} else {
			return returnQty;
		}
	}

	@JsonIgnore
	public double getRecievePayamount() {
		if (recievePayamount == null) {
			return 0;
		} else {
			return recievePayamount;
		}
	}

	@JsonIgnore
	public double getFavorAmount() {
		if (favorAmount == null) {
			return 0;
		} else {
			return favorAmount;
		}
	}

	@JsonIgnore
	public double getAramount() {
		if (aramount == null) {
			return 0;
		} else {
			return aramount;
		}
	}

	@JsonIgnore
	public double getDiscoutRate() {
		if (discountRate == null) {
			return 0;
		} else {
			return discountRate;
		}
	}

	/**
	 * Returns true when a required value is still missing. That happens when assistAttr is set,
	 * the relation flag is exactly "1" and no property name was chosen, or when qty is null. A qty
	 * of 0 passes, because only null is tested.
	 */
	@JsonIgnore
	public boolean hasRequiredField() {
		if (!TextUtils.isEmpty(assistAttr)
				&& "1".equals(useAsstAttrRelation)
				&& TextUtils.isEmpty(assistPropertyName)) {//精品不为空 并且开启辅助属性 辅助属性为空
			return true;
		}
		if (qty == null) {
			return true;
		}
		return false;
	}
}
