/*
 * Describes who receives insurance payments for an order and which insurance products go with it.
 * Helpers turn the raw JSON values into display text and non-null numbers. The helpers are
 * JsonIgnore, so they add no properties when the bean is written back to JSON. Equality uses only
 * the receive object id.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

public class ReceiveObject implements Serializable {
    @JsonProperty(value = "RECEIVEOBJECTID")
    public String receiveObjectId;
    @JsonProperty(value = "RECEIVEOBJECTNAME")
    public String receiveObjectName;
    @JsonProperty(value = "RECEIVEWAY")
    public String receiveWay;
    @JsonProperty(value = "ISHASTOTAL")
    public int isHasTotal;
    @JsonProperty(value = "RECEIVABLEAMOUNT")
    public Double receivableAmount;
    @JsonProperty(value = "INSURANCEPRODUCTS")
    public ArrayList<InsuranceProductsBean> insuranceProducts;

    /**
     * Maps RECEIVEWAY codes "1" and "2" to their labels. Null or any other code falls back to the
     * label for "1".
     */
    @JsonIgnore
    public String getPayWayText() {
        if (receiveWay != null) {
            switch (receiveWay) {
                case "1":
                    return "代收代付";
                case "2":
                    return "保险公司收取";
                default:
                    break;
            }
        }
        return "代收代付";
    }

    @JsonIgnore
    public boolean isExpand = true; //"收保险信息" 部分是否展开

    /**
     * Unboxes the receivable amount, returning 0 when none was given so callers can add it without
     * a null check.
     */
    @JsonIgnore
    public double getInsuranceAmount() {
        return receivableAmount == null ? 0 : receivableAmount;
    }

    /**
     * 用于用户没有选择收保险对象的判断
     */
    @JsonIgnore
    public boolean isEmpty() {
        // True only when the id and name are both null or empty, there are no products, and the
        // amount is null. An amount of 0 still counts as a choice.
        return TextUtils.isEmpty(receiveObjectId) && TextUtils.isEmpty(receiveObjectName)
                && (insuranceProducts == null || insuranceProducts.isEmpty())
                && (receivableAmount == null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReceiveObject that = (ReceiveObject) o;

        // Two objects with null ids are never equal, though one instance still equals itself
        // through the identity check; hashCode uses 0 for a null id.
        return receiveObjectId != null && receiveObjectId.equals(that.receiveObjectId);
    }

    @Override
    public int hashCode() {
        return receiveObjectId == null ? 0 : receiveObjectId.hashCode();
    }
}
