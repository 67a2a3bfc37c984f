/*
 * Shared parameters read from JSON: a precision count (0 when absent) and a tax rate that may be
 * null.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CommonParamBean {

    @JsonProperty("PRECISIONS")
    public int precisions;

	@JsonProperty("TAXRATE")
	public Double taxRate;
}
