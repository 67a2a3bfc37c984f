/*
 * Plain JSON model of a customer source with an ID and a display name, mapped from the upper-case
 * keys "ID" and "NAME" and compared by its ID alone.
 */
package com.dornemex.ats.serviceassistant.entity.report;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CustomerSource {
    @JsonProperty(value = "ID")
    public String id;
    @JsonProperty(value = "NAME")
    public String name;

    @Override
    public boolean equals(Object obj) {
        // Only id takes part in equality, so two sources with the same id but different names are
        // equal.
        if (id == null || obj == null || obj.getClass() != getClass()) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        CustomerSource cs = (CustomerSource) obj;
        return id.equals(cs.id);
    }

    @Override
    public int hashCode() {
        // Hashing the same id keeps hashCode consistent with equals for use in hash sets and maps.
        if (id != null) {
            return id.hashCode();
        } else {
            return super.hashCode();
        }
    }
}
