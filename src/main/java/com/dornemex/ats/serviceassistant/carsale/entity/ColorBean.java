/*
 * Holds one vehicle colour read from JSON, with its id, name and extra price. Equality and hashing
 * use the colour id only.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ColorBean {
    @JsonProperty(value = "COLORID")
    private String colorId;
    @JsonProperty(value = "COLORNAME")
    private String colorName;
    @JsonProperty(value = "COLORADDEDAMOUNT")
    public double colorPrice;

    public String getId() {
        return colorId;
    }

    @JsonProperty(value = "COLOR")
    public void setId(String id) {
        this.colorId = id;
    }

    public String getName() {
        return colorName;
    }

    public void setName(String name) {
        this.colorName = name;
    }

    /**
     * instanceof lets subclasses compare equal. A null colorId is equal only to the same instance,
     * through the first check.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj instanceof ColorBean) {
            ColorBean that = (ColorBean) obj;
            return colorId != null && colorId.equals(that.colorId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return colorId == null ? 0 : colorId.hashCode();
    }
}
