/*
 * A read-only stock vehicle mapped from upper-case JSON keys. Jackson fills the private fields and
 * ignores unknown keys, and only getters are exposed.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 库存车辆（选车、VIN 带出车辆、跟进记录中的车辆）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VehicleBean implements Serializable {

    /**
     * When a key is absent, Jackson leaves the field at its default, which is null for these
     * strings.
     */
    @JsonProperty(value = "VEHICLEID")
    private String vehicleId; // 车辆id
    @JsonProperty(value = "VIN")
    private String vin; // 车架号
    @JsonProperty(value = "BRANDID")
    private String brandId;
    @JsonProperty(value = "BRANDNAME")
    private String brandName;
    @JsonProperty(value = "SERIESID")
    private String seriesId;
    @JsonProperty(value = "SERIESNAME")
    private String seriesName;
    @JsonProperty(value = "CARLEVEL")
    private String carLevel; // 车系级别
    @JsonProperty(value = "MODELID")
    private String modelId;
    @JsonProperty(value = "MODELNAME")
    private String modelName;
    @JsonProperty(value = "COLORID")
    private String colorId;
    @JsonProperty(value = "COLORNAME")
    private String colorName; // 车身颜色
    @JsonProperty(value = "INNERID")
    private String innerId;
    @JsonProperty(value = "INNERNAME")
    private String innerName; // 内饰
    @JsonProperty(value = "OPTIONITEMIDS")
    private String optionItemIds; // 选装包id
    @JsonProperty(value = "OPTIONITEMNAMES")
    private String optionItemNames; // 选装包
    /**
     * A missing price stays 0.0, so zero does not distinguish "no price" from a free option
     * package.
     */
    @JsonProperty(value = "OPTIONITEMPRICE")
    private double optionPrice; // 选装包价格
    /**
     * Kept as a string, so callers compare it with "1" instead of reading a boolean.
     */
    @JsonProperty(value = "ISEXISTSRETROFIT")
    private String isExistsRetrofit; // 是否存在改装材料，"1" 为存在

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVin() {
        return vin;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getCarLevel() {
        return carLevel;
    }

    public String getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public String getColorId() {
        return colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public String getInnerId() {
        return innerId;
    }

    public String getInnerName() {
        return innerName;
    }

    public String getOptionItemIds() {
        return optionItemIds;
    }

    public String getOptionItemNames() {
        return optionItemNames;
    }

    public double getOptionPrice() {
        return optionPrice;
    }

    public String getIsExistsRetrofit() {
        return isExistsRetrofit;
    }
}
