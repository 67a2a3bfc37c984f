/*
 * Holds one vehicle record as flat string fields, each bound by Jackson to an upper-case JSON key,
 * and turns two coded fields into display labels. Most fields also carry a @Param annotation with
 * the same key. The two methods, getSourceText and getPlateColorText, only read source and
 * plateColor and change no state. Unknown JSON keys are ignored. The class is Serializable, so a
 * record can go through Java serialization.
 */
package com.dornemex.ats.serviceassistant.presale.entity.customer;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.presale.entity.sale.CarOptionBean;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车辆信息 和车辆档案
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Vehicle implements Serializable {
    /**
     * 车辆Id
     */
    @JsonProperty(value = "VEHICLEID")
    @Param(value = "VEHICLEID")
    public String vehicleId;

    @JsonProperty(value = "VIN")
    @Param(value = "VIN")
    public String vin;

    @JsonProperty(value = "ENGINENUM")
    @Param(value = "ENGINENUM")
    public String engineNum;
    //品牌id
    @JsonProperty(value = "BRANDID")
    @Param(value = "BRANDID")
    public String brandId;
    //品牌
    @JsonProperty(value = "BRANDNAME")
    @Param(value = "BRANDNAME")
    public String brandName;
    //车系
    @JsonProperty(value = "SERIESID")
    @Param(value = "SERIESID")
    public String seriesId;
    @JsonProperty(value = "SERIESNAME")
    @Param(value = "SERIESNAME")
    public String seriesName;
    //车型
    @JsonProperty(value = "MODELID")
    @Param(value = "MODELID")
    public String modelId;
    @JsonProperty(value = "MODELNAME")
    @Param(value = "MODELNAME")
    public String modelName;
    //车牌号
    @JsonProperty(value = "PLATENUM")
    @Param(value = "PLATENUM")
    public String plateNum;

    //车牌颜色   1黄牌 2 蓝牌 3黑牌 4白牌 5绿牌 6其他 7未知
    @JsonProperty(value = "PLATECOLOR")
    @Param(value = "PLATECOLOR")
    public String plateColor;

    /**
     * Dates are kept as raw strings exactly as received, and nothing in this class parses or
     * checks their format.
     */
    @JsonProperty(value = "VRCREGDATE")
    @Param(value = "VRCREGDATE")
    public String vrcregDate;

    @JsonProperty(value = "OPTIONITEMS")
    public ArrayList<CarOptionBean> optionBeans;

    @JsonProperty(value = "INSUINVALIDDATE")
    @Param(value = "INSUINVALIDDATE")
    public String insuInvalidDate;

    @JsonProperty(value = "WARRANTYENDDATE")
    @Param(value = "WARRANTYENDDATE")
    public String warrantyEndDate;

    @JsonProperty(value = "TRAFFINVALIDDATE")
    @Param(value = "TRAFFINVALIDDATE")
    public String traffInvalidDate;
    @JsonProperty(value = "CUSTOMERID")
    @Param(value = "CUSTOMERID")
    public String customerId;

    @JsonProperty(value = "CUSTOMERNAME")
    @Param(value = "CUSTOMERNAME")
    public String customerName;

    /**
     * The code that getSourceText reads.
     */
    @JsonProperty(value = "SOURCE")
    @Param(value = "SOURCE")
    public String source;

    /**
     * 此时为 1：公司售车，2：外来车，3：置换车
     */
    public String getSourceText() {
        // Null or empty source returns the empty string. Any code other than exactly "1", "2" or
        // "3" also returns it, because the String switch uses equals, so " 1" or "01" fall to
        // default. Under Jackson's default getter detection, serializing this object also writes a
        // sourceText property.
        String text = "";
        // This check also guards the switch, which throws NullPointerException on a null string.
        if (!TextUtils.isEmpty(source)) {
            switch (source) {
                case "1":
                    text = "公司售车";
                    break;
                case "2":
                    text = "外来车";
                    break;
                case "3":
                    text = "置换车";
                    break;
                default:
                    break;
            }
        }
        return text;
    }

    //购车日期
    @JsonProperty(value = "SALEDATE")
    @Param(value = "SALEDATE")
    public String saleDate;

    @JsonProperty(value = "VEHICLEREMARK")
    @Param(value = "VEHICLEREMARK")
    public String vehicleRemark;

    @Param(value = "OPTIONITEMS")
    public String optionString;


    @JsonProperty(value = "OTHERBRANDVEHICLE")
    @Param(value = "OTHERBRANDVEHICLE")
    public String otherBrandVehicle;

    //外观颜色
    @JsonProperty(value = "COLOR")
    @Param(value = "COLOR")
    public String color;
    @JsonProperty(value = "COLORNAME")
    public String colorName;
    //内饰
    @JsonProperty(value = "INNER")
    @Param(value = "INNER")
    public String inner;
    @JsonProperty(value = "INNERNAME")
    public String innerName;

    /**
     * 此时为 1：黄牌 2：蓝牌 3：黑牌 4：白牌 5：绿牌 6：其他 7：未知
     */
    public String getPlateColorText() {
        // Starts at the same label as code "7". Null, empty and unrecognised codes such as "8"
        // therefore return that text, and only "1" to "6" change it.
        String text = "未知";
        if (!TextUtils.isEmpty(plateColor)) {
            switch (plateColor) {
                case "1":
                    text = "黄牌";
                    break;
                case "2":
                    text = "蓝牌";
                    break;
                case "3":
                    text = "黑牌";
                    break;
                case "4":
                    text = "白牌";
                    break;
                case "5":
                    text = "绿牌";
                    break;
                case "6":
                    text = "其他";
                    break;
                case "7":
                    text = "未知";
                    break;
                default:
                    break;
            }
        }
        return text;
    }
}
