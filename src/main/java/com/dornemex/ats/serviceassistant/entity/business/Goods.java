package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Only public members are auto-detected for JSON.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class Goods implements Serializable {

    public String id;
    public String name;
    public String number;
    public int type;

    @JsonProperty(value = "COUNT")
    public double buyNumber = 1d;
    @JsonProperty(value = "PRICE")
    public double price;
    public double initialPrice;

    public void setID(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The unit price before any discount for the given pay way. The base returns the cached
     * initialPrice; subclasses work it out from their own prices.
     */
    public double getInitialPrice(PayWay payway) {
        return initialPrice;
    }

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
