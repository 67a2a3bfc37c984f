/*
 * Maps a customer lookup reply from JSON: a permission flag, contact details and the VEHICLE array
 * bound to a list of nested CarInfo entries, one per vehicle.
 */
package com.dornemex.ats.serviceassistant.home.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ScanCustomer {

    @JsonProperty("HASPERMISSION")
    public int hasPermission;
    @JsonProperty("CUSTOMERID")
    public String customerId;
    @JsonProperty("CUSTOMERNAME")
    public String customerName;
    @JsonProperty("PHONE")
    public String phone;
    @JsonProperty("SALEPERSON")
    public String salePerson;

    @JsonProperty("VEHICLE")
    public List<CarInfo> carInfoList;

    public static class CarInfo {
        /**
         * The JSON key SA fills the consultant field.
         */
        @JsonProperty("SA")
        public String consultant;
        @JsonProperty("VIN")
        public String vin;
        @JsonProperty("PLATENUM")
        public String plateNum;
    }
}
