/*
 * Holds a payment status record that Jackson reads from upper-case JSON keys; unknown keys are
 * ignored, so extra ones in the input do not fail parsing.
 */
package com.dornemex.ats.serviceassistant.entity.repair;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PayStatus {

	@JsonProperty(value = "ID")
	public String id;
	
	/**
	 * 结算单面值
	 */
	@JsonProperty(value = "AMOUNT")
	public double amount;
	
	/**
	 * 线上支付二维码
	 */
	@JsonProperty(value = "PAYTWOCODE")
	public String wxPayQR;
	
	/**
	 * ISUSEPOS and PAYSTATUS arrive as plain ints; this class attaches no meaning to their values.
	 */
	@JsonProperty(value = "ISUSEPOS")
	public int isUsePos;
	
	/**
	 * 支付状态
	 */
	@JsonProperty(value = "PAYSTATUS")
	public int payStatus;
	
	/**
	 * 联系人
	 */
	@JsonProperty(value = "CONTACTPERSON")
	public String contactPerson;
	
	/**
	 * 联系人电话
	 */
	@JsonProperty(value = "CONTACTPHONE")
	public String contactPhone;
	
	/**
	 * 车牌号码
	 */
	@JsonProperty(value = "PLATENUMBER")
	public String plateNumber;
	
	@JsonProperty(value = "PRESENTPOINT")
	public int presentPoint;
	
}
