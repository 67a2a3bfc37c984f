package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Only public members are auto-detected for JSON.
 */
@JsonAutoDetect(e = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class Goods implements Serializable {

    public String id;
    public String name;
    public String number;
    public int type;

    @JsonProperty(a = "COUNT")
    public double buyNumber = 1d;
    @JsonProperty(a = "PRICE")
    public double price;
    public double initialPrice;

    /**
     * Equality and hashing use id only. id must be non-null before a Goods is compared or put in a
     * hash collection, otherwise a NullPointerException is thrown.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Goods goods = (Goods) o;

        return id.equals(goods.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
