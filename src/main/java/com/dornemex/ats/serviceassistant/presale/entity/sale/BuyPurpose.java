/*
 * Car purchase purpose option, an id and its name, read from JSON.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Keys not mapped here are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BuyPurpose {

	@JsonProperty("AUTOBUYUSE")
	public String autoBuyUseId;

	@JsonProperty("AUTOBUYUSENAME")
	public String autoBuyUseName;

}
