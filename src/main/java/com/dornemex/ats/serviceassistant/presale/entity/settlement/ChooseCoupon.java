package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 根据车牌号查询优惠券实体
 */
public class ChooseCoupon {

    /**
     * 优惠券编码
     */
    @JsonProperty(value = "CASHCOUPONNUMBER")
    public String cashcouponnumber;

    /**
     * 优惠券类型
     */
    @JsonProperty(value = "CASHCOUPONTYPE")
    public String cashcoupontype;

    /**
     * 类型名称
     */
    @JsonProperty(value = "CASHCOUPONTYPENAME")
    public String cashcoupontypename;

    /**
     * 赠送卡项
     */
    @JsonProperty(value = "GIFTCARDAPPLY")
    public String giftcardapply;

    /**
     * 赠送项目名称
     */
    @JsonProperty(value = "GIFTCARDAPPLYNAME")
    public String giftcardapplyname;

    /**
     * 套餐余量
     */
    @JsonProperty(value = "RESAMOUNT")
    public String resamount;

    /**
     * 优惠券价值
     */
    @JsonProperty(value = "CASHCOUPONVALUE")
    public String cashcouponvalue;

    /**
     * 赠送开始时间
     */
    @JsonProperty(value = "STARTDATE")
    public String startdate;

    /**
     * 赠送结束时间
     */
    @JsonProperty(value = "ENDDATE")
    public String enddate;

    /**
     * 车辆 参照 车牌
     */
    @JsonProperty(value = "VEHICLE")
    public String vehicle;

    /**
     * 专供客户
     */
    @JsonProperty(value = "ISFOROWNER")
    public String isforowner;

    /**
     * 卡券核销维修项目
     */
    @JsonProperty(value = "REPAIRSPAREPART")
    public String repairsparepart;

    /**
     * 卡券核销工时
     */
    @JsonProperty(value = "REPAIRTIME")
    public String repairtime;

    /**
     * 领券指定订单
     */
    @JsonProperty(value = "DECORATEORDER")
    public String decorateorder;

    /**
     * 不可兑现为会员套餐销售
     */
    @JsonProperty(value = "VIPPKGSALE")
    public String vippkgsale;

    /**
     * 是否只可抵用客户自担项目金额
     */
    @JsonProperty(value = "AGENTSERVICE")
    public String agentservice;

    /**
     * 礼品卡应用ID
     */
    @JsonProperty(value = "GIFTCARDGRANTENTRYID")
    public String giftcardgrantentryid;

    /**
     * 是否可累加
     */
    @JsonProperty(value = "ISACCUMULATE")
    public String isaccumulate;

}
