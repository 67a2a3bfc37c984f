/*
 * Adds licence-plate agency details read from JSON to the inherited Province data: agency type,
 * city, amount, plate colour and two yes/no flags held as ints. Helpers turn the type and colour
 * codes into text and give a non-null amount.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.Province;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;

/**
 * 代办上牌
 */
public class AgentLicense extends Province {

    @JsonProperty(value = "LICENSETYPE")
    public int licenseType;//代办类型
    @JsonProperty(value = "CITYID")
    public String cityId;//	所在城市ID
    @JsonProperty(value = "CITYNAME")
    public String cityName;//	所在城市名称
    @JsonProperty(value = "LICENSEAMOUNT")
    public Double licenseAmount;//	上牌金额
    @JsonProperty(value = "LICENSECOLOR")
    public String licenseColor;//	牌照颜色
    @JsonProperty(value = "ISLICENSE")
    public int isLicense;//是否代办上牌
    @JsonProperty(value = "HASLICENSE")
    public int hasLicense;//是否拥有指标

    //    公司自行上牌	1
// 集团集中上牌	2
// 委托外包上牌	3
    public String getType() {
        // Codes 1 to 3 map to their own labels. Any other value, including an unset 0, falls back
        // to the code-1 label.
        switch (licenseType) {
            case 1:
                return "公司自行上牌";
            case 2:
                return "集团集中上牌";
            case 3:
                return "委托外包上牌";
            default:
                return "公司自行上牌";
        }
    }

    public String getLicenseColorText(Context context) {
        PlateColor plateColor = PlateColor.parse(licenseColor);
        // Returns null when PlateColor.parse returns null.
        return plateColor != null ? plateColor.getValue(context) : null;
    }

    /**
     * Kept out of JSON; a missing licenseAmount reads as 0.
     */
    @JsonIgnore

    public double getAmount() {
        return licenseAmount == null ? 0 : licenseAmount;
    }

}
