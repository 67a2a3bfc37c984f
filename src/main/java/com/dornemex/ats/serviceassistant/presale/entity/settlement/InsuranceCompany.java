/*
 * An insurance company's ID, number and name, bound by Jackson to upper-case keys;
 * ListInsuranceCompany holds a list of them.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 保险公司
 */
public class InsuranceCompany implements Serializable {

    @JsonProperty(value = "ID")
    public String id;

    @JsonProperty(value = "INSURANCENUMBER")
    public String insuranceNumber;

    @JsonProperty(value = "INSURANCENAME")
    public String insuranceName;
}
