/*
 * JSON model of a material brand with ID, name and number, whose identity is its materialBrandId.
 */
package com.dornemex.ats.serviceassistant.entity.warehouse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MaterialBrand {
    @JsonProperty(value = "MATERIALBRANDID")
    public String materialBrandId;
    @JsonProperty(value = "MATERIALBRANDNAME")
    public String materialBrandName;
    @JsonProperty(value = "MATERIALBRANDNUMBER")
    public String materialBrandNumber;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MaterialBrand that = (MaterialBrand) o;

       // True only when this id is non-null and equal to the other's. So two distinct objects with
       // null ids are unequal, while hashCode gives 0 for both.
       return !(materialBrandId == null || !materialBrandId.equals(that.materialBrandId));
    }

    @Override
    public int hashCode() {
        return materialBrandId == null ? 0 : materialBrandId.hashCode();
    }
}
