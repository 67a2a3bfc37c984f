/*
 * Response bean holding a single ISEXIST value, kept as a String.
 */
package com.dornemex.ats.serviceassistant.presale.entity.stocktaking;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckResultBean {
    @JsonProperty("ISEXIST")
    public String isExist;
}
