/*
 * Adds amount totals, card names, a remark and a version to the shared Receipt fields.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;

public class QuickReceipt extends Receipt {

    @JsonProperty(value = "STORAGEAMT")
    public double payAmount;

    @JsonProperty(value = "PRESENTAMT")
    public double giveAmount;

    @JsonProperty(value = "MATAMOUNT")
    public double matAmount;

    @JsonProperty(value = "PROAMOUNT")
    public double proAmount;

    @JsonProperty(value = "MTPROAMOUNT")
    public double repairProAmount;

    @JsonProperty(value = "TIMESCARDNAMES")
    public String setMeal;

    @JsonProperty(value = "REMARK")
    public String remark;

    @JsonProperty(value = "VERSION")
    public int version;

    /**
     * Receipt.id has no JSON key of its own, so the BILLID key fills it here.
     */
    @JsonProperty(value = "BILLID")
    public void setBillID(String billID) {
        this.id = billID;
    }
}
