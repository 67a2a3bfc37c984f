package com.dornemex.ats.serviceassistant.entity.book;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Member row as returned for a booking lookup; every field is the raw string the server sends.
 */
public class BookMember {
    @JsonProperty(a = "CONTACTPERSON")
    public String contactPerson;
    @JsonProperty(a = "CONTACTPHONE")
    public String contactPhone;
    @JsonProperty(a = "MEMBERID")
    public String memberId;
    @JsonProperty(a = "MEMBERNAME")
    public String memberName;
    @JsonProperty(a = "PHONE")
    public String phone;
    @JsonProperty(a = "REPAIRBOOKID")
    public String repairBookingID;
    @JsonProperty(a = "PLATENUMBER")
    public String plateNumber;
    @JsonProperty(a = "CARID")
    public String carID;
}
