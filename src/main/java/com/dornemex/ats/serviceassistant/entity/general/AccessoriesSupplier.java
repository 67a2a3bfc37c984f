package com.dornemex.ats.serviceassistant.entity.general;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Supplier of accessories, with number, id and name from SUPPLIER* keys.
 */
public class AccessoriesSupplier implements Serializable {

    @JsonProperty(a = "SUPPLIERNUMBER")
    public String number;

    @JsonProperty(a = "SUPPLIERID")
    public String id;

    @JsonProperty(a = "SUPPLIERNAME")
    public String name;
}
