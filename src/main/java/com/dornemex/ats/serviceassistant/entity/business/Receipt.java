/*
 * Holds the customer, vehicle and member fields shared by receipt types, each mapped from an
 * uppercase JSON key, and implements Serializable.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Receipt implements Serializable {

    /**
     * Has no JSON key here; subclasses such as QuickReceipt set it through their own annotated
     * setters.
     */
    public String id;

    @JsonProperty(value = "NUMBER")
    public String number;

    @JsonProperty(value = "PHONE")
    public String phone;

    @JsonProperty(value = "VIN")
    public String vin;

    @JsonProperty(value = "PLATECOLOR")
    public String plateColorID;

    @JsonProperty(value = "PLATENUMBER")
    public String plateNumber;

    @JsonProperty(value = "CONTACTPHONE")
    public String contactPhone;

    @JsonProperty(value = "MODELNAME")
    public String model;

    @JsonProperty(value = "MEMBERID")
    public String memberID;

    @JsonProperty(value = "MEMBERNAME")
    public String memberName;

    /**
     * Filled from the MEMBERAMOUNT key, even though the field name does not match it.
     */
    @JsonProperty(value = "MEMBERAMOUNT")
    public double lastAmount;

    @JsonProperty(value = "STATUS")
    public int status;

    @JsonProperty(value = "SERIESNAME")
    public String seriesName;

    @JsonProperty(value = "BRANDID")
    public String brandID;

    @JsonProperty(value = "AMOUNT")
    public double amount;

    @JsonProperty(value = "BRANDNAME")
    public String brandName;
}
