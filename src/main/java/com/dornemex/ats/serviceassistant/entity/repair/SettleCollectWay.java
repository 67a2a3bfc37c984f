/*
 * Holds one settlement collection entry, an id, a pay type string and an amount, read from JSON.
 */
package com.dornemex.ats.serviceassistant.entity.repair;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SettleCollectWay {

	@JsonProperty(value = "ID" )
	public String id;
	
	@JsonProperty(value = "PAYTYPE")
	public String payType;
	
	@JsonProperty(value = "AMOUNT")
	public double amount;
	
}
