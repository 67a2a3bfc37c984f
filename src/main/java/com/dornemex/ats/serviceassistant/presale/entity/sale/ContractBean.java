/*
 * One contract item read from JSON: its id, name and detail text.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ContractBean {


	@JsonProperty("CONTRACTITEM")
	public String contractItem;

	@JsonProperty("CONTRACTITEMNAME")
	public String contractItemName;

	@JsonProperty("CONTRACTITEMDETAIL")
	public String contractItemDetail;

}
