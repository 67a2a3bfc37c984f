package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 仓库基本信息
 */
public class WareMaterial {

    @JsonProperty(a = "MATERIALNUMBER")
    public String number;

    @JsonProperty(a = "MATERIALNAME")
    public String name;

    @JsonProperty(a = "MATESTANDARD")
    public String specification;

    @JsonProperty(a = "QTY")
    public double quantity;

    /**
     * Locked quantity, read from LOCKQTY and kept apart from QTY.
     */
    @JsonProperty(a = "LOCKQTY")
    public double notUseQuantity;

    @JsonProperty(a = "SALEPRICE")
    public double salePrice;

    @JsonProperty(a = "MEASUREUNITNAME")
    public String unitName;

    @JsonProperty(a = "SALEUNITNAME")
    public String saleUnitName;

    @JsonProperty(a = "BINMSGURL")
    public String binmMsgUrl;

    @JsonProperty(a = "COMPRESSBINMSGURL")
    public String compressBinMsgUrl;

    /**
     * Decimal precision as an integer count, read from PRECISIONS.
     */
    @JsonProperty(a = "PRECISIONS")
    public int precisions;

    @JsonProperty(a = "WAREHOUSENAME")
    public String warehouse;

    @JsonProperty(a = "WHPOSITIONNAME")
    public String warehousePlace;
}
