/*
 * Carries only a bill's collection status, read from ORDERSTATUS and compared against the
 * constants 0 to 5, which match CollectionCheck's. Because the field is a primitive int, an absent
 * key leaves 0, which is IN_THE_PAYMENT.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 标识单据收款状态实体
 */
public class OrderStatus {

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

    @JsonProperty(value = "ORDERSTATUS")
    public int orderStatus;

}
