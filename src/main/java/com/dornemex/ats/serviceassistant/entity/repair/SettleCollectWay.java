package com.dornemex.ats.serviceassistant.entity.repair;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Amount paid through one pay type during settlement.
 */
public class SettleCollectWay {

	@JsonProperty(a = "ID" )
	public String id;
	
	@JsonProperty(a = "PAYTYPE")
	public String payType;
	
	@JsonProperty(a = "AMOUNT")
	public double amount;
	
}
