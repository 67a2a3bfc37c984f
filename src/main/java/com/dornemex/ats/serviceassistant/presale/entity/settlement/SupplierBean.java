/*
 * Serializable Jackson bean for one supplier record, mapping upper-case JSON keys to fields, with
 * every value, the ISINTERNALCOMPANY flag included, kept as a String.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class SupplierBean implements Serializable {
    @JsonProperty("ID")
    public String id;
    @JsonProperty("ISINTERNALCOMPANY")
    public String isInternalCompany;
    @JsonProperty("SUPPLIERNAME")
    public String supplierName;
    @JsonProperty("SUPPLIERNUMBER")
    public String supplierNumber;
}
