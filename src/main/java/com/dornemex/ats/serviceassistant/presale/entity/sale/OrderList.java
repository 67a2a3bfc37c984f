/*
 * One page of order-list rows read from RESULTDATA, plus MC008 and an add-button flag, on top of
 * RE.CommonPage.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

//订单列表
public class OrderList extends RE.CommonPage {

    @JsonProperty("MC008")
    public String MC008;

    @JsonProperty("RESULTDATA")
    public List<OrderListBean> orderListBeans;

    /**
     * Starts as true, so a response without ISSHOWADDBUTTON still shows the button. Only an
     * explicit false hides it.
     */
    @JsonProperty("ISSHOWADDBUTTON")
    public boolean isShowAddButton  = true;
}
