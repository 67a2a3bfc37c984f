package com.dornemex.ats.serviceassistant.entity.repair;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys are ignored so extra server fields do not fail parsing.
 */
@JsonIgnoreProperties(b=true)
public class PayStatus {

	@JsonProperty(a = "ID")
	public String id;
	
	/**
	 * 结算单面值
	 */
	@JsonProperty(a = "AMOUNT")
	public double amount;
	
	/**
	 * 线上支付二维码
	 */
	@JsonProperty(a = "PAYTWOCODE")
	public String wxPayQR;
	
	@JsonProperty(a = "ISUSEPOS")
	public int isUsePos;
	
	/**
	 * 支付状态
	 */
	@JsonProperty(a = "PAYSTATUS")
	public int payStatus;
	
	/**
	 * 联系人
	 */
	@JsonProperty(a = "CONTACTPERSON")
	public String contactPerson;
	
	/**
	 * 联系人电话
	 */
	@JsonProperty(a = "CONTACTPHONE")
	public String contactPhone;
	
	/**
	 * 车牌号码
	 */
	@JsonProperty(a = "PLATENUMBER")
	public String plateNumber;
	
	@JsonProperty(a = "PRESENTPOINT")
	public int presentPoint;
	
}
