/*
 * Jackson-bound price row for one vehicle model or VIN, carrying the current guide price, factory
 * guide price and cost. It also holds risk-control limits and rates at three levels: person,
 * manager and maximum. Limits are money amounts and rates are percentages, all read as doubles
 * that default to 0 when their keys are absent. isSale is an int flag rather than a boolean.
 */
package com.dornemex.ats.serviceassistant.carsale.entity.vehicleprice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VehiclePrice {
    @JsonProperty(value = "ID")
    public String id;   //车型ID
    @JsonProperty(value = "MODELNAME")
    public String modelName;    //车型名称
    @JsonProperty(value = "GUIDANCEPRICENOW")
    public double guidancePriceNow; //当前指导价
    @JsonProperty(value = "VIN")
    public String vin;   //车架号
    @JsonProperty(value = "TYPE")
    public String type; //类型
    @JsonProperty(value = "COMPANYGUIDEPRICENOW")
    public double companyGuidePriceNow; //当前车厂指导价
    @JsonProperty(value = "COSTNOW")
    public double costNow; //当前成本
    @JsonProperty(value = "PERSONLIMITNOW")
    public double personLimitNow; // 风控个人责任比率天限（元）
    @JsonProperty(value = "PERSONRATENOW")
    public double personRateNow; //  风控个人责任比率（%）
    @JsonProperty(value = "MANAGERLIMITNOW")
    public double managerLimitNow; //  风控店长责任比率天限（元）
    @JsonProperty(value = "MANAGERRATENOW")
    public double managerRateNow; // 风控店长责任比率（%）
    @JsonProperty(value = "MAXMIUMLIMITNOW")
    public double maxMiumLimitNow; //  风控最高责任比率（元）
    @JsonProperty(value = "MAXMIUMRATENOW")
    public double maxMiumRateNow; // 风控最高责任比率（%）
    @JsonProperty(value = "COLORNAME")
    public String colorName; //车颜色名称
    @JsonProperty(value = "ISSALE")
    public int isSale;  //是否在售
    @JsonProperty(value = "PARENTID")
    public String parentId;
}
