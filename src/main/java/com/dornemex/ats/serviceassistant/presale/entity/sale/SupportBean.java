/*
 * An assistant attribute entry whose fields id, name and number map to the ASSISTANTATTRID,
 * ASSNAME and ASSNUMBER keys.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SupportBean {

    @JsonProperty("ASSISTANTATTRID")
    public String id;

    @JsonProperty("ASSNAME")
    public String name;

    @JsonProperty("ASSNUMBER")
    public String number;
}
