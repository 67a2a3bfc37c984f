/*
 * Holds one accessory or material line of an order, mapped by Jackson from upper-case keys such as
 * MATERIALID and QTY into public fields. Instances are either filled by deserialization through
 * the no-argument constructor or built in code with the seven-argument constructor. Every field is
 * a String or a primitive, so the whole object can go through Java serialization.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 详情配件材料
 */
public class MaterialsBean implements Serializable {
    @JsonProperty(value = "MATERIALID")
    public String materialId;
    @JsonProperty(value = "MATERIALNAME")
    public String materialName;
    @JsonProperty(value = "MATERIALNUMBER")
    public String materialNumber;
    @JsonProperty(value = "MEASUREUNITID")
    public String measureUnitId;
    @JsonProperty(value = "MEASUREUNITNAME")
    public String measureUnitName;
    @JsonProperty(value = "QTY")
    public double qty;
    @JsonProperty(value = "MINSALEPRICE")
    public double minSalePrice;
    @JsonProperty(value = "RECEIVABLEAMOUNT")
    public double receivableAmount;
    @JsonProperty(value = "TAXRATE")
    public double taxRate;
    @JsonProperty(value = "MATERIALCLASSID")
    public String materialClassId;
    @JsonProperty(value = "ISMORTGAGE")
    public int isMortgage;
    @JsonProperty(value = "ACTUALPRICE")
    public double actualPrice;
    @JsonProperty(value = "PRECISIONS")
    public int precision;
    @JsonProperty(value = "PRICEPRECISION")
    public int pricePrecision;
    @JsonProperty(value = "ISBEFORESALERETROFIT")
    public int isBeforeSaleRetrofit;
    @JsonProperty(value = "ISAFTERSALERETROFIT")
    public int isAfterSaleRetrofit;
    @JsonProperty(value = "CARDISCOUNTAMOUNT")
    public double carDiscountAmount;//车商优惠
    @JsonProperty(value = "SUBBILLID")
    public String subbillId;

    /**
     * Jackson needs this constructor: it creates the empty object first and then sets each
     * annotated field.
     */
    public MaterialsBean() {

    }

    /**
     * Sets only these seven values, and quantity comes before the unit id in the argument order.
     * Names, numbers, minimum price, receivable amount, precisions, class id, sub-bill id and
     * retrofit flags stay null or zero, so code reading those must not expect them on an object
     * built this way.
     */
    public MaterialsBean(String materialId, double qty, String measureUnitId, double actualPrice, double carDiscountAmount, double taxRate, int isMortgage) {
        this.materialId = materialId;
        this.qty = qty;
        this.measureUnitId = measureUnitId;
        this.actualPrice = actualPrice;
        this.carDiscountAmount = carDiscountAmount;
        this.taxRate = taxRate;
        this.isMortgage = isMortgage;
    }

}
