package com.dornemex.ats.serviceassistant.presale.entity.customer;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * This is Serializable so it can be passed between components. phoneTime is an int and stays 0
 * when absent.
 */
@JsonIgnoreProperties(b = true)
public class EasFollowRecord implements Serializable
{
    @JsonProperty(a = "VISITTYPEID")
    public String visitTypeId;

    @JsonProperty(a = "VISITTYPENAME")
    public String visitTypeName;

    @JsonProperty(a = "FOLLOWID")
    public String followiId;

    @JsonProperty(a = "FOLLOWDESC")
    public String followDesc;

    @JsonProperty(a = "FOLLOWDATE")
    public String followDate;

    @JsonProperty(a = "PHONETIME")
    public int phoneTime;

    @JsonProperty(a = "CUSTOMERID")
    public String customerId;

    @JsonProperty(a = "OPPOID")
    public String oppoId;
}
