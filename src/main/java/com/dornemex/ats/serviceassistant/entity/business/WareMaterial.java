/*
 * Holds one stock row of a material in a warehouse. Jackson fills it from the upper-case JSON keys
 * on each field, and the class has no behavior of its own.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 仓库基本信息
 */
public class WareMaterial {

    @JsonProperty(value = "MATERIALNUMBER")
    public String number;

    @JsonProperty(value = "MATERIALNAME")
    public String name;

    @JsonProperty(value = "MATESTANDARD")
    public String specification;

    /**
     * On-hand quantity. LOCKQTY is read into notUseQuantity beside it, and both parse as double,
     * so fractional stock is kept.
     */
    @JsonProperty(value = "QTY")
    public double quantity;

    @JsonProperty(value = "LOCKQTY")
    public double notUseQuantity;

    @JsonProperty(value = "SALEPRICE")
    public double salePrice;

    @JsonProperty(value = "MEASUREUNITNAME")
    public String unitName;

    @JsonProperty(value = "SALEUNITNAME")
    public String saleUnitName;

    /**
     * BINMSGURL and COMPRESSBINMSGURL are kept as two separate URL strings, and neither one falls
     * back to the other.
     */
    @JsonProperty(value = "BINMSGURL")
    public String binmMsgUrl;

    @JsonProperty(value = "COMPRESSBINMSGURL")
    public String compressBinMsgUrl;

    @JsonProperty(value = "PRECISIONS")
    public int precisions;

    @JsonProperty(value = "WAREHOUSENAME")
    public String warehouse;

    @JsonProperty(value = "WHPOSITIONNAME")
    public String warehousePlace;
}
