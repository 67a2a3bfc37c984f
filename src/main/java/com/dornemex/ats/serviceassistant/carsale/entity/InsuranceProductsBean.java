package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class InsuranceProductsBean implements Serializable {

    @JsonProperty(a = "INSURANCEPRODUCTNAME")
    public String insuranceProductName;
    @JsonProperty(a = "OPTIONNAME")
    public String optionName;
    /**
     * Selection state on the client, left out of JSON.
     */
    @JsonIgnore
    public boolean isSelect;
    @JsonProperty(a = "OPTIONID")
    public String optionId;
    @JsonProperty(a = "ACTUALAMOUNT")
    public double actualAmount;
    @JsonProperty(a = "ISEXISTOPTION")
    public int isExistOption;

    @JsonProperty(a = "INSURANCEPRODUCTID")
    public String insuranceProductId;

    @JsonProperty(a = "SUBBILLID")
    public String subBillId;
    @JsonProperty(a = "TAXRATE")
    public double taxRate;
}
