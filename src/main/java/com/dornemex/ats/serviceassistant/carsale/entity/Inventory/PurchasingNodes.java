/*
 * One step of a vehicle's purchasing history read from JSON: its date as text, the node name and a
 * remark, with unknown keys skipped.
 */
package com.dornemex.ats.serviceassistant.carsale.entity.Inventory;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PurchasingNodes {
    @JsonProperty("DATE")
    public String date;

    @JsonProperty("VEHICLENODENAME")
    public String vehicleNodeName;

    @JsonProperty("REMARK")
    public String remark;
}
