/*
 * Groups one order as it arrives in JSON: base information under BASEINFO, vehicle lines under
 * VEHICLES and attached files under FILES.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 订单信息
 */

public class OrderDetail {
    @JsonProperty(value = "BASEINFO")
    public SaleBaseInfo baseInfo;
    @JsonProperty(value = "VEHICLES")
    public List<VehiclesBean> vehicles;
    @JsonProperty(value = "FILES")
    public List<FileBean> fileList;
}
