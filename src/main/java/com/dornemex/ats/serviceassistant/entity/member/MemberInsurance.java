/*
 * Holds one member insurance policy read from JSON and offers static helpers that pick, filter and
 * replace policies in a list by type code. Codes are the TYPE_ constant strings compared against
 * the type field, and getTypeName and parseTypeName convert between codes and Chinese labels. The
 * derived product-ID string is added to JSON output under INSURANCEPRODUCTIDS.
 */
package com.dornemex.ats.serviceassistant.entity.member;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.carsale.entity.InsuranceProductsBean;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MemberInsurance implements Serializable {

	@JsonProperty(value = "INSURANCETIME")
	public String endDate;

	@JsonProperty(value = "INSURANCECOMPANYNAME")
	public String insuranceCompanyName;

	@JsonProperty(value = "INSURANCECOMPANYID")
	public String insuranceCompanyId;

	@JsonProperty(value = "INSURANCEAMOUNT")
	public Double insuranceAmount;

	@JsonProperty(value = "INSURANCENUMBER")
	public String insuranceNumber;

	@JsonProperty(value = "INSURANCEPRODUCTS")
	public List<InsuranceProductsBean> insuranceProducts;

	@JsonProperty(value = "ISEDIT")
	public String isEdit;

	@JsonProperty(value = "SUBBILLID")
	public String SUBBILLID;

	@JsonProperty(value = "INSUPRODUCTTYPE")
	public String type;

	public static final String TYPE_COMMERCIAL = "2";
	public static final String TYPE_TRAFFIC = "1";
	public static final String TYPE_DRIVE = "4";

	/**
	 * When insuranceProducts is null this returns the two-character text [] rather than an empty
	 * string; otherwise it passes the field name insuranceProductId to
	 * StringUtils.extractFieldValues and joins the result with commas.
	 */
	@JsonProperty(value = "INSURANCEPRODUCTIDS")
	public String getInsuranceProductIds() {
		if (insuranceProducts != null) {
			return StringUtils.join(
					",",
					StringUtils
							.extractFieldValues(insuranceProducts, "insuranceProductId"));
		}
		return "[]";
	}

	@JsonIgnore
	public boolean isEditable() {
		// Any value other than the string 0, including null, counts as editable.
		return !"0".equals(isEdit);
	}

	@JsonIgnore
	public double getInsuranceAmount() {
		// A missing INSURANCEAMOUNT leaves the boxed field null, which maps to 0 here.
		return insuranceAmount == null ? 0 : insuranceAmount.doubleValue();
	}

	@JsonIgnore
	public String getInsuranceDetail() {
		// Returns null when StringUtils.isEmpty reports no products; otherwise joins the non-empty
		// names with a full-width comma, so names A, empty and B give A，B, and all-empty names
		// give an empty string.
		if (!StringUtils.isEmpty(insuranceProducts)) {
			StringBuilder result = new StringBuilder();
			for (InsuranceProductsBean itemBean : insuranceProducts) {
				if (TextUtils.isEmpty(itemBean.insuranceProductName)) {
					continue;
				}
				if (result.length() == 0) {
					result.append(itemBean.insuranceProductName);
				} else {
					result.append("，");
					result.append(itemBean.insuranceProductName);
				}
			}
			return result.toString();
		} else {
			return null;
		}
	}

	@JsonIgnore
	public String getTypeName() {
		if (!TextUtils.isEmpty(type)) {
			switch (type) {
			case TYPE_COMMERCIAL:
				return "商业险";
			case TYPE_TRAFFIC:
				return "交强险";
			case TYPE_DRIVE:
				return "驾意险";
			default:
				break;
			}
		}
		return null;
	}

	/**
	 * 
	 * @param strType
	 *            保险类型名称
	 */
	@JsonIgnore
	public String parseTypeName(String strType) {
		// Inverse of getTypeName; it reads no instance state and returns null for any other label.
		if ("交强险".equals(strType)) {
			return TYPE_TRAFFIC;
		} else if ("商业险".equals(strType)) {
			return TYPE_COMMERCIAL;
		} else if ("驾意险".equals(strType)) {
			return TYPE_DRIVE;
		}
		return null;
	}

	@JsonIgnore
	public boolean isEmpty() {
		// True only when company name, end date and product list are all empty.
		return TextUtils.isEmpty(insuranceCompanyName)
				&& TextUtils.isEmpty(endDate)
				&& StringUtils.isEmpty(insuranceProducts);
	}

	@JsonIgnore
	public static MemberInsurance getMemberInsurance(
			List<MemberInsurance> insuranceList, String type) {
		// Returns null for an empty list or a null type; among items whose type matches, the first
		// becomes the target and later ones may replace it.
		if (!StringUtils.isEmpty(insuranceList)) {
			MemberInsurance target = null;
			for (int i = 0; i < insuranceList.size(); i++) {
				MemberInsurance item = insuranceList.get(i);
				if (type != null && type.equals(item.type)) {
					// The replace rule depends on the current target: if getDaysSinceFormatted on
					// its end date is negative, the item wins when getDaysBetween(item, target) is
					// positive; otherwise the item wins only when its own getDaysSinceFormatted is
					// at least 0 and getDaysBetween is negative. A target value of -3 with a
					// between value of 5 replaces it, and a between value of 0 keeps the earlier
					// item.
					if (target == null
							|| (DateTimeUtils.getDaysSinceFormatted(
									target.endDate, "yyyy-MM-dd") < 0 ? DateTimeUtils
									.getDaysBetween(item.endDate, target.endDate,
											"yyyy-MM-dd") > 0
									: (DateTimeUtils.getDaysSinceFormatted(
											item.endDate, "yyyy-MM-dd") >= 0 && DateTimeUtils
											.getDaysBetween(item.endDate,
													target.endDate, "yyyy-MM-dd") < 0))) {
						target = item;
					}
				}
			}
			return target;
		}
		return null;
	}

	@JsonIgnore
	public static void updateInsuranceList(List<MemberInsurance> oldInsuranceList,
			String type, List<MemberInsurance> newInsuranceList) {
		// A null old list means nothing is removed or added; a null type removes nothing but still
		// appends the new items.
		if (oldInsuranceList != null) {
			// Removing through the iterator lets the list change while it is walked without
			// ConcurrentModificationException; the list must be modifiable.
			Iterator<MemberInsurance> iterator = oldInsuranceList.iterator();
			while (iterator.hasNext()) {
				MemberInsurance item = iterator.next();
				if (type != null && type.equals(item.type)) {
					iterator.remove();
				}
			}
			if (newInsuranceList != null) {
				oldInsuranceList.addAll(newInsuranceList);
			}
		}
	}

	@JsonIgnore
	public static ArrayList<MemberInsurance> getInsuranceList(
			List<MemberInsurance> insuranceList, String type) {
		// Always returns a new list, empty when the input is empty or type is null, holding the
		// same item objects as the source.
		ArrayList<MemberInsurance> targetList = new ArrayList<MemberInsurance>();
		if (!StringUtils.isEmpty(insuranceList)) {
			for (MemberInsurance item : insuranceList) {
				if (type != null && type.equals(item.type)) {
					targetList.add(item);
				}
			}
		}
		return targetList;
	}
}
