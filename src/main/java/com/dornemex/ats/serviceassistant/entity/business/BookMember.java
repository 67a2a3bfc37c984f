/*
 * Maps one member record from JSON with upper-case keys onto public fields. It links the member,
 * car, plate, booking and contact details, and it has no logic.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BookMember {
    @JsonProperty("MEMBERNAME")
    public String memberName;
    @JsonProperty("MEMBERID")
    public String memberId;

    @JsonProperty("CARID")
    public String carID;
    @JsonProperty("PLATENUMBER")
    public String plateNumber;

    @JsonProperty("REPAIRBOOKID")
    public String repairBookingID;

    @JsonProperty("PHONE")
    public String phone;

    @JsonProperty("CONTACTPERSON")
    public String contactPerson;

    @JsonProperty("CONTACTPHONE")
    public String contactPhone;

}
