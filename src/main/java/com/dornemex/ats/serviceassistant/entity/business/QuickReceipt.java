package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Quick bill summary; the server's BILLID fills the inherited id.
 */
public class QuickReceipt extends Receipt {

    @JsonProperty(a = "STORAGEAMT")
    public double payAmount;

    @JsonProperty(a = "PRESENTAMT")
    public double giveAmount;

    @JsonProperty(a = "MATAMOUNT")
    public double matAmount;

    @JsonProperty(a = "PROAMOUNT")
    public double proAmount;

    @JsonProperty(a = "MTPROAMOUNT")
    public double repairProAmount;

    @JsonProperty(a = "TIMESCARDNAMES")
    public String setMeal;

    /**
     * REMARK is declared only here, not in Receipt.
     */
    @JsonProperty(a = "REMARK")
    public String remark;

    @JsonProperty(a = "VERSION")
    public int version;

    @JsonProperty(a = "BILLID")
    public void setBillID(String billID) {
        this.id = billID;
    }
}
