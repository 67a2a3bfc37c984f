package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Base bill fields shared by receipt types; id has no JSON mapping here, so subclasses must set
 * it, as QuickReceipt does from BILLID.
 */
public class Receipt implements Serializable {

    public String id;

    @JsonProperty(a = "NUMBER")
    public String number;

    @JsonProperty(a = "PHONE")
    public String phone;

    @JsonProperty(a = "VIN")
    public String vin;

    @JsonProperty(a = "PLATECOLOR")
    public String plateColorID;

    @JsonProperty(a = "PLATENUMBER")
    public String plateNumber;

    @JsonProperty(a = "CONTACTPHONE")
    public String contactPhone;

    @JsonProperty(a = "MODELNAME")
    public String model;

    @JsonProperty(a = "MEMBERID")
    public String memberID;

    @JsonProperty(a = "MEMBERNAME")
    public String memberName;

    /**
     * Filled from MEMBERAMOUNT, not from any key with "last" in its name.
     */
    @JsonProperty(a = "MEMBERAMOUNT")
    public double lastAmount;

    @JsonProperty(a = "STATUS")
    public int status;

    @JsonProperty(a = "SERIESNAME")
    public String seriesName;

    @JsonProperty(a = "BRANDID")
    public String brandID;

    @JsonProperty(a = "AMOUNT")
    public double amount;

    @JsonProperty(a = "BRANDNAME")
    public String brandName;
}
