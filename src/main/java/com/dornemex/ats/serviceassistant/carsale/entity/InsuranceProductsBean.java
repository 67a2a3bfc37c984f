/*
 * Holds one insurance product option read from JSON: product and option names and ids, actual
 * amount, tax rate, sub-bill id and an int existence flag. isSelect is client state that is kept
 * out of JSON. Equality is not overridden, so lists compare instances.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class InsuranceProductsBean implements Serializable {

    @JsonProperty(value = "INSURANCEPRODUCTNAME")
    public String insuranceProductName;
    @JsonProperty(value = "OPTIONNAME")
    public String optionName;
    @JsonIgnore
    public boolean isSelect;
    @JsonProperty(value = "OPTIONID")
    public String optionId;
    @JsonProperty(value = "ACTUALAMOUNT")
    public double actualAmount;
    @JsonProperty(value = "ISEXISTOPTION")
    public int isExistOption;

    @JsonProperty(value = "INSURANCEPRODUCTID")
    public String insuranceProductId;

    @JsonProperty(value = "SUBBILLID")
    public String subBillId;
    @JsonProperty(value = "TAXRATE")
    public double taxRate;
}
