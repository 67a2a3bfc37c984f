/*
 * Wraps one sub-bill id read from the SUBBILLID key.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity.check;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SubBillIdBean {

    @JsonProperty(value = "SUBBILLID")
    public String subBillId;
}
