/*
 * Records points consumption for a bill. Jackson loads the IntegralStrategy entries from ENTRYS
 * and the totals and balances from upper-case keys, and @Param marks the same keys, with
 * integralString standing for ENTRYS. canusePoint and valiPointBefore are primitives that default
 * to 0, while canToCashAmt, usePoint and toCashAmt stay null when absent.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;
import java.util.List;

/**
 * 积分消费
 */
public class IntegralConsume implements Serializable {

    @JsonProperty(value = "ENTRYS")
    public List<IntegralStrategy> integralList;

    @Param("ENTRYS")
    public String integralString;

    /**
     * 积分消费(工时 + 配件)
     */
    @JsonProperty(value = "TOCASHAMT")
    @Param("TOCASHAMT")
    public Double toCashAmt;

    /**
     * Returns 0 when TOCASHAMT was missing, so the value can be added without a null check.
     */
    @JsonIgnore
    public double getToCashAmt() {
        if (toCashAmt == null) {
            return 0;
        }
        return toCashAmt;
    }

    /**
     * ID
     */
    @JsonProperty(value = "ID")
    @Param("ID")
    public String id;

    /**
     * 单据时间
     */
    @JsonProperty(value = "BIZDATE")
    @Param("BIZDATE")
    public String bizDate;

    /**
     * 可用积分
     */
    @JsonProperty(value = "CANUSEPOINT")
    @Param("CANUSEPOINT")
    public double canusePoint;

    /**
     * 付现金可用金额
     */
    @JsonProperty(value = "CANTOCASHAMT")
    @Param("CANTOCASHAMT")
    public Double canToCashAmt;

    /**
     * 消费前积分
     */
    @JsonProperty(value = "VALIPOINTBEFORE")
    @Param("VALIPOINTBEFORE")
    public double valiPointBefore;

    /**
     * 使用积分
     */
    @JsonProperty(value = "USEPOINT")
    @Param("USEPOINT")
    public Double usePoint;
}
