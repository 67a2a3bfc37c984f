/*
 * A response holding the order id returned after a sales order is saved, read from the JSON key
 * ORDERID; unknown keys are ignored.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 保存销售订单（基础信息、车辆）后返回的订单id
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderId {

    /**
     * Jackson fills this private field directly; there is no setter.
     */
    @JsonProperty(value = "ORDERID")
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
