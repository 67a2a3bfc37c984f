/*
 * Describes a vehicle model with its series, two guide prices, a vehicle count and three limit
 * values, read by Jackson from upper-case keys; unknown keys are skipped because of ignoreUnknown.
 * Identity is the model id alone: equals and hashCode both use it, so two instances with the same
 * id count as one in sets and maps whatever their prices or check flags. The two check flags are
 * left out of JSON and exist only in memory. seriesBean has no JsonProperty, so Jackson maps it
 * under its own field name.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 车型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelBean implements Serializable {

    @JsonProperty(value = "MODELID")
    private String modelId; // 车型id
    @JsonProperty(value = "MODELNAME")
    private String modelName; // 车型名称
    @JsonProperty(value = "MODELNUMBER")
    public String modelNumber;
    @JsonProperty(value = "SERIESID")
    private String seriesId; //  车系id
    @JsonProperty(value = "COMPANYGUIDEPRICE")
    private double companyGuidePrice; // 厂商指导价
    @JsonProperty(value = "GUIDANCEPRICE")
    private double guidancePrice; // 指导价
    @JsonProperty(value = "COUNT")
    private int count; //车型下的VIN码数量
    @JsonProperty(value = "PERSONLIMIT")
    private double persoLlimit;//个人权限范围
    @JsonProperty(value = "MANAGERLIMIT")
    private double managerLimit;//车商管理权限范围
    @JsonProperty(value = "MAXMIUMLIMIT")
    private double maxMiumLimit;//车商限值

    public SeriesBean seriesBean;
    @JsonIgnore
    public boolean isChecked;
    @JsonIgnore
    public boolean isOriginChecked;

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The id set here is the one equals and hashCode use. Changing it on an object already stored
     * in a HashSet or HashMap leaves the object under its old hash.
     */
    public String getId() {
        return this.modelId;
    }

    public void setId(String modelId) {
        this.modelId = modelId;
    }

    public String getName() {
        return this.modelName;
    }

    public void setName(String modelName) {
        this.modelName = modelName;
    }


    public double getCompanyGuidePrice() {
        return companyGuidePrice;
    }

    public void setCompanyGuidePrice(double companyGuidePrice) {
        this.companyGuidePrice = companyGuidePrice;
    }

    public double getGuidancePrice() {
        return guidancePrice;
    }

    public void setGuidancePrice(double guidancePrice) {
        this.guidancePrice = guidancePrice;
    }

    public double getPersoLlimit() {
        return persoLlimit;
    }

    public void setPersoLlimit(double persoLlimit) {
        this.persoLlimit = persoLlimit;
    }

    public double getManagerLimit() {
        return managerLimit;
    }

    public void setManagerLimit(double managerLimit) {
        this.managerLimit = managerLimit;
    }

    public double getMaxMiumLimit() {
        return maxMiumLimit;
    }

    public void setMaxMiumLimit(double maxMiumLimit) {
        this.maxMiumLimit = maxMiumLimit;
    }

    /**
     * Another ModelBean is equal only when its model id is non-null and matches this one. Two
     * distinct instances with null ids are therefore unequal even to each other, though an
     * instance still equals itself through the identity check.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ModelBean) {
            ModelBean mine = (ModelBean) o;
            return mine.modelId != null && mine.modelId.equals(this.modelId);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 1 and a non-null id uses String hashing, which keeps equal objects
        // on equal hashes.
        return modelId == null ? 1 : modelId.hashCode();
    }
}
