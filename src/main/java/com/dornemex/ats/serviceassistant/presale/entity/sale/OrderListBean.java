/*
 * One row of the order list, read from JSON. Unlike OrderBean, it holds status and sale type as
 * ints, and its two getters turn those codes into labels, returning null for any code they do not
 * list.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

import java.util.List;

public class OrderListBean {

    @JsonProperty("ID")
    public String id; // 销售订单ID

    @JsonProperty("NUMBER")
    public String number; // 销售订单号

    /**
     * An int here but a String in OrderBean. A missing SALEORDERTYPE leaves 0, which
     * getOrderTypeName maps to null.
     */
    @JsonProperty("SALEORDERTYPE")
    public int saleOrderType; // 销售类型：1：零售；2：大客户；3：二级网点；4：试乘试驾/代步用车

    @JsonProperty("SALEORDERTYPEF7NAME")
    public String saleOrderTypeF7Name;

    @JsonProperty("PERSONNAME")
    public String personName; // 开单人

    @JsonProperty("DATE")
    public String date; // 开单日期

    @JsonProperty("CUSTOMERNAME")
    public String customerName; // 客户名称

    @JsonProperty("PHONE")
    public String phone; // 联系电话

    /**
     * A missing STATUS leaves 0, which getStatusName maps to null.
     */
    @JsonProperty("STATUS")
    public int status; // 订单状态

    @JsonProperty("ISSPECIALPRICE")
    public boolean isSpecialPrice; //是否使用特价车

    @JsonProperty("ISAGENT")
    @Param("ISAGENT")
    public boolean isAgent; // 是否代理

    /**
     * Holds EntrysBean rows, a different type from the VehicleBean list that OrderBean reads under
     * the same ENTRYS key.
     */
    @JsonProperty("ENTRYS")
    public List<EntrysBean> entrys;

    @JsonProperty("ENSUREDELIVERY")
    public boolean ensureDelivery;

    /**
     * Codes 1 to 5 and 7 are ordinary states, while -1 and -2 mark an order being changed or a
     * history version. The values 0 and 6, and any other value, give null.
     */
    public String getStatusName() {//订单状态
        switch (status) {
            case 1:
                return "新增";

            case 2:
                return "已保存";

            case 3:
                return "已提交";

            case 4:
                return "已审核";

            case 5:
                return "已退车";

            case 7:
                return "已收款";

            case -1:
                return "变更中";

            case -2:
                return "历史版本";

            default:
                return null;

        }
    }

    public String getOrderTypeName() {//订单类型
        switch (saleOrderType) {
            case 1:
                return "零售订单";

            case 2:
                return "大客户订单";

            case 3:
                return "二级网点订单";

            case 4:
                return "试乘试驾/代步车";

            default:
                return null;

        }
    }

}
