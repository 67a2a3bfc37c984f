package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 优惠券项目
 */
public class CouponProject {

    /**
     * ID（BD_MaterialGroupDetail.id（抵用项目（类型明细））
     */
    @JsonProperty(value = "ID")
    public String id;

    /**
     * 卡项名称
     */
    @JsonProperty(value = "GIFTCARDAPPLYNAME")
    public String giftCardApplyname;

}
