/*
 * A storage location read from JSON as id, name and number, plus three selection flags kept out of
 * JSON. equals and hashCode both use id only, so sets and lists match locations by id.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 货位
 */
public class ShippingSpace implements Serializable {
    @JsonProperty("ID")
    public String id;
    @JsonProperty("NAME")
    public String name;
    @JsonProperty("NUMBER")
    public String number;
    @JsonIgnore
    public boolean isSelected;
    @JsonIgnore
    public boolean isFilterSelected;
    @JsonIgnore
    public boolean isOriginSelected;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShippingSpace space = (ShippingSpace) o;

        // A null id makes this instance unequal to anything but itself. hashCode returns 0 for it,
        // which stays consistent with equals.
        return !(id==null || !id.equals(space.id));
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
