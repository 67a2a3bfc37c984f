/*
 * Holds one follow-up record for a customer and its opportunity, covering visit type, description,
 * date and phone time, read from JSON.
 */
package com.dornemex.ats.serviceassistant.presale.entity.customer;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Serializable, so a record can be passed in a Bundle or Intent extra.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EasFollowRecord implements Serializable
{
    @JsonProperty(value = "VISITTYPEID")
    public String visitTypeId;

    @JsonProperty(value = "VISITTYPENAME")
    public String visitTypeName;

    /**
     * The field name is used as it stands. The JSON key FOLLOWID is what binds it.
     */
    @JsonProperty(value = "FOLLOWID")
    public String followiId;

    @JsonProperty(value = "FOLLOWDESC")
    public String followDesc;

    @JsonProperty(value = "FOLLOWDATE")
    public String followDate;

    /**
     * This is an int, so a missing PHONETIME reads as 0.
     */
    @JsonProperty(value = "PHONETIME")
    public int phoneTime;

    @JsonProperty(value = "CUSTOMERID")
    public String customerId;

    @JsonProperty(value = "OPPOID")
    public String oppoId;
}
