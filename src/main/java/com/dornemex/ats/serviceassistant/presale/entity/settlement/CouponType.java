package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 服务划单 优惠券类型
 */
public class CouponType {

    /**
     * ID
     */
    @JsonProperty(value = "ID")
    public String id;

    /**
     * 类型名称
     */
    @JsonProperty(value = "CASHCOUPONTYPENAME")
    public String couponTypeName;
}
