/*
 * Holds one accessory package read from JSON (id, code, name, price and materials), plus client
 * flags for ticked and expanded state. Equality uses the package id only.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.business.Material;

import java.io.Serializable;
import java.util.List;

/**
 * 配件方案
 */
public class AccessoriesKitBean implements Serializable {
    @JsonProperty(value = "PACKAGEID")
    public String id;//方案ID
    @JsonProperty(value = "PACKAGENUMBER")
    public String number;//方案编码
    @JsonProperty(value = "PACKAGENAME")
    public String name;//方案名称
    @JsonProperty(value = "PACKAGEAMOUNT")
    public double amount;//套餐价格
    @JsonProperty(value = "MATERIALS")
    public List<Material> materials;

    public boolean isCheck;
    public boolean isShowChildren;//是否展开显示子项（即物料）

    /**
     * Two packages of the same class are equal when their ids match, and two null ids also count
     * as a match. hashCode follows the id and gives 0 for null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AccessoriesKitBean that = (AccessoriesKitBean) o;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
