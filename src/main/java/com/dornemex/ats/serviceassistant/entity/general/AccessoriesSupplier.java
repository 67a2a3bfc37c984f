/*
 * Carries a supplier's number, id and name as parsed from JSON, and can be passed with Java
 * serialization.
 */
package com.dornemex.ats.serviceassistant.entity.general;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class AccessoriesSupplier implements Serializable {

    @JsonProperty(value = "SUPPLIERNUMBER")
    public String number;

    @JsonProperty(value = "SUPPLIERID")
    public String id;

    @JsonProperty(value = "SUPPLIERNAME")
    public String name;
}
