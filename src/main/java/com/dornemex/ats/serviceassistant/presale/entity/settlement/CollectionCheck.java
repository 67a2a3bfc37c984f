/*
 * Result of a QR-code collection check parsed by Jackson. orderStatus holds one of the six status
 * constants, 0 to 5, and hasWxOrder is 1 or 0. payType, wxOrderId and urlCode carry data only when
 * hasWxOrder is 1. The constant values match those in OrderStatus.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 二维码收款检查结果
 * ORDERSTATUS 单据状态, HASWXORDER 是否已存在微信收款单
 * 已存在时PAYTYPE, WXORDERID，URLCODE
 * 未存在时下面数据为空
 */
public class CollectionCheck {

    /**
     * 未收款
     */
    public static final int IN_THE_PAYMENT = 0;

    /**
     *  已收款
     */
    public static final int PAYMENT_SUCCESS = 1;

    /**
     * 已对账
     */
    public static final int PAYMENT_FINISH = 2;

    /**
     * 收款取消
     */
    public static final int PAYMENT_CANCEL = 3;

    /**
     * 申请退款
     */
    public static final int PAYMENT_RETURNING = 4;

    /**
     *  已退款
     */
    public static final int PAYMENT_RETURNED = 5;

    /**
     * 单据状态
     */
    @JsonProperty(value = "ORDERSTATUS")
    public int orderStatus;

    /**
     * 是否已存在微信收款单（1是 0否）
     */
    @JsonProperty(value = "HASWXORDER")
    public int hasWxOrder;

    /**
     * 支付方式（在线支付单据类型）
     */
    @JsonProperty(value = "PAYTYPE")
    public String payType;

    /**
     * 支付单据ID(微信收款单)
     */
    @JsonProperty(value = "WXORDERID")
    public String wxOrderId;

    /**
     * 收款编码URL
     */
    @JsonProperty(value = "URLCODE")
    public String urlCode;

    /**
     * A primitive int, so a missing HASRECEIVEBILL key leaves it at 0, the same as an explicit 0.
     */
    @JsonProperty(value = "HASRECEIVEBILL")
    public int hasReceiveBill;

}
