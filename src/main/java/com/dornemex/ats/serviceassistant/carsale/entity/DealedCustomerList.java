/*
 * Reads the RESULTDATA array into a list of DealedCustomer rows and extends RE.CommonPage.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

/**
 * 已成交客户列表
 */
public class DealedCustomerList extends RE.CommonPage {
    @JsonProperty(value = "RESULTDATA")
    public List<DealedCustomer> dealedCustomerList;




}
