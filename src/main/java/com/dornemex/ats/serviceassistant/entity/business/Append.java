/*
 * An additional-fee line that reuses the discount and goods pricing fields. Its setters route the
 * fee's own JSON keys into the inherited id, number, name and price. The getters write the
 * settlement way and company ids out of payWay. clone returns a field-by-field copy from
 * Object.clone, so payWay is shared with the copy.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Append extends Discount implements Cloneable {
    @JsonProperty(value = "SUBBILLID")
    public String repairAppendID;
    @JsonProperty(value = "REMARK")
    public String remark;
    @JsonProperty(value = "HELPCODE")
    public String helpCode;


    @JsonProperty(value = "ADDTIONALFEEID")
    public void setAppendID(String id) {
        this.id = id;
    }

    @JsonProperty(value = "ADDTIONALFEENUMBER")
    public void setAppendNumber(String number) {
        this.number = number;
    }

    @JsonProperty(value = "ADDTIONALFEENAME")
    public void setAppendName(String name) {
        this.name = name;
    }

    /**
     * Also records initialPrice, so the base getInitialPrice returns the price as loaded.
     */
    @JsonProperty(value = "ADDITIONALFEE")
    public void setAppendPrice(float price) {
        this.price = price;
        this.initialPrice = price;
    }

    /**
     * Falls back to settlement type 1 when no pay way is set.
     */
    @JsonProperty(value = "SETTLEMENTWAY")
    public int getPayWayType() {
        if (payWay == null) {
            return 1;
        }
        return payWay.type;
    }

    @JsonProperty(value = "THREEGUARCOMPANYID")
    public String getThreeGuarCompanyID() {
        if (payWay == null)
            return null;
        return payWay.companyID;
    }

    /**
     * Returns the same payWay.companyID as the THREEGUARCOMPANYID getter, under a second key.
     */
    @JsonProperty(value = "INSURANCECOMPANYID")
    public String getInsuranceCompanyID() {
        if (payWay == null)
            return null;
        return payWay.companyID;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
