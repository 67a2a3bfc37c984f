/*
 * Holds a sale unit's name, its id and its PRECISIONS value, read from the NAME, ID and PRECISIONS
 * keys.
 */
package com.dornemex.ats.serviceassistant.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Unit {
    @JsonProperty("NAME")
    public String saleUnitName;
    @JsonProperty("ID")
    public String saleUnitID;
    @JsonProperty("PRECISIONS")
    public int precisions;

}
