/*
 * Holds one insurer's offer read from JSON: int flags, company, product list, total amount and
 * receive method, plus a client-only expand flag. Equality and hashing use the company id alone.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 保险方案
 */
public class InsuranceBean implements Serializable {
    @JsonProperty(value = "HASINSURANCE")
    public int hasInsurance;
    @JsonProperty(value = "ISBUYINSURANCE")
    public int isBuyInsurance;
    @JsonProperty(value = "INSURANCECOMPANYID")
    public String insuranceCompanyId;
    @JsonProperty(value = "INSURANCECOMPANYNAME")
    public String insuranceCompanyName;

    @JsonProperty(value = "INSURANCEPRODUCTS")
    public ArrayList<InsuranceProductsBean> insuranceProducts;

    /**
     * A boxed Double, so an absent amount stays null rather than 0.
     */
    @JsonProperty(value = "INSURANCEAMOUNT")
    public Double insuranceAmount;

    @JsonProperty(value = "INSURANCERECEIVEWAY")
    public String insurancePayWay;

    @JsonIgnore
    public boolean isExpand = true;//默认展开


    /**
     * With a null company id, this bean equals only itself; otherwise the ids must match. hashCode
     * gives 0 for a null id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InsuranceBean that = (InsuranceBean) o;

        return insuranceCompanyId != null && insuranceCompanyId.equals(that.insuranceCompanyId);
    }

    @Override

    public int hashCode() {
        return insuranceCompanyId == null ? 0 : insuranceCompanyId.hashCode();
    }
}
