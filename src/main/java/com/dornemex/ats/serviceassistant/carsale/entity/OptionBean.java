/*
 * Represents one optional equipment item whose id, name, number and price come from upper-case
 * JSON keys. Identity is the option id: equals and hashCode both use it, so collections treat two
 * beans with the same id as one option.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 选装配置
 */
public class OptionBean {
    @JsonProperty(value = "OPTIONITEMID")
    private String optionItemId;
    @JsonProperty(value = "OPTIONITEMNAME")
    private String optionItemName;
    @JsonProperty(value = "OPTIONITEMNUMBER")
    private String optionItemNumber;
    @JsonProperty(value = "OPTIONITEMPRICE")
    private double price;
    public String getId() {
        return optionItemId;
    }

    public void setId(String id) {
        this.optionItemId = id;
    }

    public String getNumber() {
        return optionItemNumber;
    }

    public void setNumber(String number) {
        this.optionItemNumber = number;
    }

    public String getName() {
        return optionItemName;
    }

    public void setName(String name) {
        this.optionItemName = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires the exact same runtime class, so a subclass instance is never equal to an
        // OptionBean.
        if (obj == null || getClass() != obj.getClass()) return false;

        if (obj instanceof OptionBean) {
            OptionBean mine = (OptionBean) obj;
            // Matches by option id; a null id on the other object is never equal. hashCode uses the
            // same id.
            return mine.getId() != null && mine.getId().equals(this.optionItemId);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0 and a non-null id uses String hashing, matching the id comparison
        // in equals.
        return optionItemId != null ? optionItemId.hashCode() : 0;
    }

}
