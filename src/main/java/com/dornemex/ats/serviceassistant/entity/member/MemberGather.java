/*
 * Holds one vehicle's summary read from JSON: plate, VIN, vehicle ID, visit count in comeCount and
 * total amount; RepairHistory.Result extends it.
 */
package com.dornemex.ats.serviceassistant.entity.member;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MemberGather {
    @JsonProperty(value = "PLATENUM")
    public String plateNumberFill;
    @JsonProperty(value = "VIN")
    public String vin;
    @JsonProperty(value = "COMETIMES")
    public int comeCount;
    @JsonProperty(value = "AMOUNT")
    public double amount;
    @JsonProperty(value = "VEHICLEID")
    public String vehicleId;
}
