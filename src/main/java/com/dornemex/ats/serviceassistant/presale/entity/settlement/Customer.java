/*
 * A customer row with ID, name, owning org unit and phone, filled by Jackson from upper-case keys;
 * ListCustomer holds a list of these.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 客户
 */
public class Customer implements Serializable {

    @JsonProperty(value = "ID")
    public String id;

    @JsonProperty(value = "CUSTOMERNAME")
    public String customerName;

    @JsonProperty(value = "BELONGORGUNIT")
    public String belongOrgunit;

    @JsonProperty(value = "PHONE")
    public String phone;
}
