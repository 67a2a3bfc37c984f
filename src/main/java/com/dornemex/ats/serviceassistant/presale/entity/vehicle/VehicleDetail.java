/*
 * Detail record for one stocked vehicle, with every field read as a String from upper-case JSON
 * keys. Two helpers turn the numeric-string codes in ONROADSTATUS and VEHICLESTATUS into Chinese
 * labels, returning the no_info2 string resource when a code is null or not listed. Both use the
 * Android Context only for that fallback.
 */
package com.dornemex.ats.serviceassistant.presale.entity.vehicle;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.R;

/**
 * Unknown JSON keys are skipped, so extra fields in a response do not make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VehicleDetail {
    public static final String HAS_CAR = "2";
    @JsonProperty("VEHICLEID")
    public String vehicleId;
    @JsonProperty("VIN")
    public String vin;
    @JsonProperty("RESERVEDSTATUS")
    public String reservedStatus;//订车状态
    @JsonProperty("VEHICLESTATUS")
    public String vehicleStatus;//库存状态
    @JsonProperty("INNERNAME")
    public String innerName;//内饰名称
    @JsonProperty("COLORNAME")
    public String colorName;//颜色名称
    @JsonProperty("BRANDNAME")
    public String brandName;//品牌名称
    @JsonProperty("SERIESNAME")
    public String seriesName;//车系名称
    @JsonProperty("MODELNAME")
    public String modelName;//车型名称
    @JsonProperty("OPTIONITEMCOMBINE")
    public String optionItemCombine;//选装项目
    @JsonProperty("LOCATIONNAME")
    public String locationName;//所在经销商
    @JsonProperty("WAREHOUSENAME")
    public String warehouseName;//所在位置
    @JsonProperty("CONFIGDESC")
    public String configDesc;//车型配置描述
    @JsonProperty("ONROADSTATUS")
    public String onRoadStatus;//在途状态
    @JsonProperty("ASSIGNSTATUS")
    public String assignStatus;//分配状态
    @JsonProperty("RECEIVEDATE")
    public String receiveDate;//到店时间
    @JsonProperty("PRODUCTDATE")
    public String productDate;//出厂时间
    @JsonProperty("PRODUCTAGE")
    public String productAge;//出厂日龄
    @JsonProperty("ISDECORATION")
    public String isDecoration;//是否装饰
    @JsonProperty("PURDATE")
    public String purDate;//采购申请日期
    @JsonProperty("RECEIVEAGE")
    public String receiveAge;//到站日龄

    /**
     * Maps the onRoadStatus codes "1" to "9" to labels by exact string match; for example "4"
     * gives 厂家已出库, while "04" or "10" falls to the default and ends at the no_info2 resource.
     */
    public String getOnRoadStatusText(Context context) {
        if (onRoadStatus != null) {
            switch (onRoadStatus) {
                case "1":
                    return "已提交";
                case "2":
                    return "已分配周期";
                case "3":
                    return "已扣车款";
                case "4":
                    return "厂家已出库";
                case "5":
                    return "已取消";
                case "6":
                    return "已下订单（未付定金）";
                case "7":
                    return "已下订单（已付定金）";
                case "8":
                    return "已付全款未发";
                case "9":
                    return "已付全款在途";
                default:
                    break;
            }
        }
        // Reached for a null status and for any unlisted code; context must be non-null on this
        // path, or the getString call throws NullPointerException.
        return context.getString(R.string.no_info2);
    }

    /**
     * Same scheme for vehicleStatus, covering the codes 1, 2, 3, 4 and 10; matching is exact, so
     * "10" is its own case and is never read as "1".
     */
    public String getVehicleStatusText(Context context) {
        if (vehicleStatus != null) {
            switch (vehicleStatus) {
                case "10":
                    return "调拨在途";
                case "2":
                    return "暂收";
                case "1":
                    return "采购在途";
                case "3":
                    return "验收";
                case "4":
                    return "在库";
                default:
                    break;
            }
        }
        return context.getString(R.string.no_info2);
    }
}
