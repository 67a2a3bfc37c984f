/*
 * A unit of measure with its id, code, name, conversion coefficient, quantity precision and
 * base-unit flag. All are held as strings, so any numeric parsing is left to callers.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UnitBean {

    @JsonProperty("UNITID")
    public String unitId; // 单位ID

    @JsonProperty("UNITNUMBER")
    public String unitNumber; // 单位编码

    @JsonProperty("UNITNAME")
    public String unitName; // 单位名称

    @JsonProperty("COEFFICIENT")
    public String coefficient; // 单位转换

    @JsonProperty("QTYPRECISION")
    public String qtyPrecision; // 精确位

    @JsonProperty("ISBASEUNIT")
    public String isBaseUnit; // 是否基本单位
}
