/*
 * Maps one payment category from JSON and flags whether it is settled by the factory.
 */
package com.dornemex.ats.serviceassistant.presale.entity.book;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 付款类别
 *
 */
public class PayType {

	/* 付款类别名称 */
	@JsonProperty("NAME")
	public String name;

	/* 付款类别ID */
	@JsonProperty("PAYMENTCLASSIFYID")
	public String paymentClassifyId;

	/* 付款类别编码 */
	@JsonProperty("NUMBER")
	public String number;

	/* 结算对象 */
	@JsonProperty("SETTOBJ")
	public String settObj;

	/**
	 * Only settObj exactly "2" counts as factory settlement; null or any other value does not.
	 */
	public boolean isFactory() {
		return "2".equals(settObj);
	}
}
