/*
 * One sales-order type as an id and a name, plus two fixed id strings for the retail and
 * second-tier outlet types. Compare these ids with equals, since ids read from JSON are separate
 * String objects.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonProperty;

//零售订单类型
public class OrderType {

    @JsonProperty("SALEORDERTYPEF7")
    public String saleOrderTypeF7; // 销售类型(涉及到车辆选择使用此字段)

    @JsonProperty("SALEORDERTYPEF7NAME")
    public String saleOrderTypeF7Name;

    public final static String RETAIL_TYPE = "S7ONp16JQLmXlUJ1Eh0MocrBt2w=";//零售订单类型

    public final static String SECONDARY_NET_TYPE = "9s7HR/I4TFi90b6vXnkowMrBt2w=";//二级网点订单类型
}
