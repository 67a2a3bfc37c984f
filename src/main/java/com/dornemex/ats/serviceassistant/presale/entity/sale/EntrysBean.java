/*
 * Vehicle summary read from JSON: the VIN with series, model and brand names.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EntrysBean {
	@JsonProperty("VIN")
	public String vin;
	@JsonProperty("SERIESNAME")
	public String seriesName;
	@JsonProperty("MODELNAME")
	public String modelName;
	@JsonProperty("BRANDNAME")
	public String brandName;
}
