/*
 * Jackson-bound model of one row in the vehicle inventory list, with each field filled from the
 * upper-case JSON key named in its annotation. Flag-like values such as isLock, assignStatus and
 * financeFlag stay strings, so callers compare them against string codes. getFinanceName turns
 * financeFlag into a display label.
 */
package com.dornemex.ats.serviceassistant.carsale.entity.Inventory;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Because unknown properties are ignored, extra keys in the server JSON are skipped instead of
 * making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VehicleList {
    @JsonProperty(value = "VEHICLEID")
    public String vehicleId;    //车辆Id
    @JsonProperty(value = "MODELNAME")
    public String modelName;        // 车型名称
    @JsonProperty(value = "INNERNAME")
    public String innerName;  //  内饰
    @JsonProperty(value = "VIN")
    public String vin;   //vin 号
    @JsonProperty(value = "COLORTYPE")
    public String colorType;
    @JsonProperty(value = "COLORNAME")
    public String colorName;
    @JsonProperty(value = "OPTIONITEMCOMBINENAME")
    public String optionItemCombineName; //车配置
    /**
     * purReceiveAge is a primitive int, so a key absent from the JSON leaves it at 0 rather than
     * null.
     */
    @JsonProperty(value = "PURRECEIVEAGE")
    public int purReceiveAge;  //车龄，天
    @JsonProperty(value = "ORGNAME")
    public String orgName;
    @JsonProperty(value = "ISLOCK")
    public String isLock; //是否锁车
    @JsonProperty(value = "LOCKREASON")
    public String lockReason; //锁车原因
    @JsonProperty(value = "WAREHOUSENAME")
    public String warehouseName; //车仓库名称
    @JsonProperty(value = "FINANCEFLAG")
    public String financeFlag; //融资标志：1 融资未到期，2 融资到期，3 现金车
    @JsonProperty(value = "VEHICLESTATUS")
    public String vehicleStatus; //车辆状态
    @JsonProperty(value = "ASSIGNSTATUS")
    public String assignStatus; //分配状态
    @JsonProperty(value = "BINMSGURL")
    public String binMsgUrl;
    @JsonProperty(value = "ISEXISTSRETROFIT")
    public String isExistsRetrofit; // 是否存在改装材料

    @JsonProperty(value = "BRANDNAME")
    public String brandName;    // 品牌名称

    @JsonProperty(value = "SERIESNAME")
    public String seriesName;    // 车系名称

    /**
     * The codes "1", "2" and "3" map to their fixed labels. A null or empty flag, or any other
     * code such as "4", falls through to null, so callers must handle a null label.
     */
    public String getFinanceName() {
        if (!TextUtils.isEmpty(financeFlag)) {
            switch (financeFlag) {
                case "1":
                    return "融资未到期";
                case "2":
                    return "融资到期";
                case "3":
                    return "现金车";
            }
        }
        return null;
    }
}
