/*
 * Insurance company option read from JSON: its id and name.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonProperty;

public class InsuCompany {

	@JsonProperty("INSUCOMPANY")
	public String insuCompany;

	@JsonProperty("INSUCOMPANYNAME")
	public String insuCompanyName;

}
