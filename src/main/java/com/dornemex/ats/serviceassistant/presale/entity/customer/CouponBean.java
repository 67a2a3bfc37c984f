/*
 * Describes one cash coupon as the server sends it in JSON, with every business value kept as the
 * raw string from the payload, so callers must parse amounts and dates themselves. The only state
 * that is not server data is isExpand, a plain boolean that starts out false.
 */
package com.dornemex.ats.serviceassistant.presale.entity.customer;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Because unknown properties are ignored, Jackson skips any extra keys the server adds rather than
 * failing the whole coupon. isExpand has no explicit key, so it keeps its false default unless a
 * payload carries a matching field.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CouponBean
{
    /**
     * 代金券面额
     */
    @JsonProperty(value = "CASHCOUPONVALUE")
    public String cashCouponValue;

    /**
     * 代金券编号
     */
    @JsonProperty(value = "CASHCOUPONNUMBER")
    public String cashCouponNumber;

    /**
     * 代金券类型
     */
    @JsonProperty(value = "CASHCOUPONTYPENAME")
    public String cashCouponTypeName;

    /**
     * 开始使用日期
     */
    @JsonProperty(value = "STARTDATE")
    public String startDate;

    /**
     * 结束使用日期
     */
    @JsonProperty(value = "ENDDATE")
    public String endDate;

    /**
     * 维修工时
     */
    @JsonProperty(value = "REPAIRTIME")
    public String repairTime;

    /**
     * 维修配件
     */
    @JsonProperty(value = "REPAIRSPAREPART")
    public String repairSparepart;

    /**
     * 代办服务
     */
    @JsonProperty(value = "AGENTSERVICE")
    public String agentService;

    /**
     * 会员套餐销售
     */
    @JsonProperty(value = "VIPPKGSALE")
    public String vipPkgSale;

    /**
     * 余额
     */
    @JsonProperty(value = "RESAMOUNT")
    public String resAmount;

    /**
     * 车辆
     */
    @JsonProperty(value = "VEHICLE")
    public String vehicle;

    /**
     * 是否积累使用
     */
    @JsonProperty(value = "ISACCUMULATE")
    public String isAccumulate;

    /**
     * 所属装潢订单
     */
    @JsonProperty(value = "DECORATEORDER")
    public String decorateOrder;

    /**
     * 是否仅限车主
     */
    @JsonProperty(value = "ISFOROWNER")
    public String isForOwner;

    /**
     * 是否展开
     */
    public boolean isExpand = false;
}
