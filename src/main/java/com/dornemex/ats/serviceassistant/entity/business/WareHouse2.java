/*
 * A warehouse that also carries its storage locations from POSITIONS and an expand flag kept out
 * of JSON; it inherits id-based equality.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class WareHouse2 extends WareHouse{
    @JsonIgnore
    public boolean isExpand;

    @JsonProperty("POSITIONS")
    public List<ShippingSpace> spaceList;
}
