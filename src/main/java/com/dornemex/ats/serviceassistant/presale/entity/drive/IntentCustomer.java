/*
 * One intent customer as listed in CustomerList: customer, person, purchase opportunity, stage and
 * reason fields, each a raw string bound to an upper-case JSON key. It is Serializable and has
 * only String fields, so Java serialization covers all of its state.
 */
package com.dornemex.ats.serviceassistant.presale.entity.drive;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class IntentCustomer implements Serializable {
    @JsonProperty(value = "CUSTOMERID")
    public String customerId;

    @JsonProperty(value = "CUSTOMERNAME")
    public String customerName;

    @JsonProperty(value = "PHONE")
    public String phone;

    @JsonProperty(value = "PERSONID")
    public String personId;

    @JsonProperty(value = "PERSONNAME")
    public String personName;

    @JsonProperty(value = "BUYAUTOOPPOID")
    public String buyAutoOppoId;

    @JsonProperty(value = "BUYAUTOOPPONUMBER")
    public String buyAutoOppoNumber;

    @JsonProperty(value = "BUYAUTOOPPODATE")
    public String buyAutoOppoDate;

    @JsonProperty(value = "OPPOSTAGEID")
    public String oppoStageId;

    @JsonProperty(value = "OPPOSTAGENAME")
    public String oppoStageName;

    @JsonProperty(value = "REASONID")
    public String reasonId;

    @JsonProperty(value = "REASONNAME")
    public String reasonName;

}
