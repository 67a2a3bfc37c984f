/*
 * JSON model of a shipper (owner) with name and ID, compared and hashed by ownerId alone.
 */
package com.dornemex.ats.serviceassistant.entity.warehouse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Shipper {
    @JsonProperty(value = "OWNERNAME")
    public String ownerName;
    @JsonProperty(value = "OWNERID")
    public String ownerId;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Shipper shipper = (Shipper) o;

        // A null ownerId is equal only to the same instance, and its hash is 0.
        return !(ownerId == null || !ownerId.equals(shipper.ownerId));
    }

    @Override
    public int hashCode() {
        return ownerId == null ? 0 : ownerId.hashCode();
    }
}
