/*
 * Plain Jackson-bound record of a booking's member: contact and member names and phones, the
 * booking id, and the car's id and plate number, all kept as strings.
 */
package com.dornemex.ats.serviceassistant.entity.book;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BookMember {
    @JsonProperty(value = "CONTACTPERSON")
    public String contactPerson;
    @JsonProperty(value = "CONTACTPHONE")
    public String contactPhone;
    @JsonProperty(value = "MEMBERID")
    public String memberId;
    @JsonProperty(value = "MEMBERNAME")
    public String memberName;
    @JsonProperty(value = "PHONE")
    public String phone;
    @JsonProperty(value = "REPAIRBOOKID")
    public String repairBookingID;
    @JsonProperty(value = "PLATENUMBER")
    public String plateNumber;
    @JsonProperty(value = "CARID")
    public String carID;
}
