/*
 * Holds one integer that Jackson maps from the JSON PRECISIONS field.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PrecisionsBean {

    @JsonProperty(value="PRECISIONS")
    public int precisions;
}
