/*
 * Records coupon consumption for a bill. Jackson fills couponList from ENTRYS. getAmt recomputes
 * amt as the sum of each coupon's getDeductAmt, replacing whatever AMT carried.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 优惠券消费
 */
public class CouponConsume implements Serializable {

    /**
     * 优惠券消费(工时 + 配件)
     */
    @JsonProperty(value = "AMT")
    @Param("AMT")
    public double amt;

    /**
     * 单据id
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

    @JsonProperty(value = "ENTRYS")
    public ArrayList<Coupon> couponList;

    @Param("ENTRYS")
    public String couponString;

    @JsonIgnore
    public double getAmt() {
        // Reset before summing so that repeated calls do not pile up; for example, coupons
        // deducting 30 and 20 give 50 on every call, and an empty or null list, as judged by
        // StringUtils.isEmpty, leaves 0.
        amt = 0;
        if (!StringUtils.isEmpty(couponList)) {
            for (Coupon coupon : couponList) {
                amt += coupon.getDeductAmt();
            }
        }
        return amt;
    }
}
