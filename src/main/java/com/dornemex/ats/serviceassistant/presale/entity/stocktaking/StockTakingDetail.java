/*
 * A stocktaking task plus three lists: book entries (ENTRY), counted vehicles (RESULT) and
 * real-inventory VINs (REALINVENTORY); a list stays null when its key is absent.
 */
package com.dornemex.ats.serviceassistant.presale.entity.stocktaking;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class StockTakingDetail extends TaskBean {
    @JsonProperty("ENTRY")
    public ArrayList<BookVehicle> bookVehicles;
    @JsonProperty("RESULT")
    public ArrayList<PhysicalVehicle> physicalVehicles;
    @JsonProperty("REALINVENTORY")
    public ArrayList<Vinbean> vinbeans;
}
