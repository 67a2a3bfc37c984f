/*
 * VIN holder used in REALINVENTORY lists, where equality and hashing go by VIN alone, so two beans
 * with the same VIN but different IDs count as equal in sets.
 */
package com.dornemex.ats.serviceassistant.presale.entity.stocktaking;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Vinbean implements Serializable {
    @JsonProperty("ID")
    public String id;
    @JsonProperty("VIN")
    public String vin;
    public Vinbean(String vin) {
        this.vin = vin;
    }

    public Vinbean(){

    }

    @Override
    public int hashCode() {
        return vin != null ? vin.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != this.getClass()) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        Vinbean vinbean = (Vinbean) obj;
        // With a null vin this falls back to Object identity through super.equals, in line with
        // hashCode returning 0 for a null vin.
        return (vin != null && vin.equals(vinbean.vin))
                || super.equals(obj);
    }
}
