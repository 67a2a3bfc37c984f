/*
 * Describes one service or parts entitlement on a membership card, with source, package, item,
 * material, validity and expiry fields kept as raw strings. getSourceTypeText turns the source
 * code into a label. The nested result class holds two lists of this same type, one for repair
 * services and one for accessories.
 */
package com.dornemex.ats.serviceassistant.presale.entity.customer;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

/**
 * Unknown keys are ignored, so this item parses across server versions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RepairProject
{
    @JsonProperty(value = "SOURCETYPE")
    public String sourceType;

    @JsonProperty(value = "VIPPKGNAME")
    public String vipPkgName;

    @JsonProperty(value = "ISINVALID")
    public String isInvalid;

    @JsonProperty(value = "REPAIRITEMNUMBER")
    public String repairItemNumber;

    @JsonProperty(value = "REPAIRITEMNAME")
    public String repairItemName;

    @JsonProperty(value = "MATERIALNUMBER")
    public String materialNumber;

    @JsonProperty(value = "MATERIALNAME")
    public String materialName;

    @JsonProperty(value = "SUITABLEMODEL")
    public String suitableModel;

    @JsonProperty(value = "VALIDATETIMES")
    public String validateTimes;

    @JsonProperty(value = "INVALIDTIME")
    public String invalidTime;

    /**
     * Maps source codes "1" to "4" to labels. For example, "3" gives the points-exchange label,
     * while null, empty or other codes give "".
     */
    public String getSourceTypeText()
    {
        if (!TextUtils.isEmpty(sourceType))
        {
            switch (sourceType)
            {
                case "1":
                    return "套餐销售";
                case "2":
                    return "发卡默认";
                case "3":
                    return "积分兑换";
                case "4":
                    return "套餐变更";
            }
        }
        return "";
    }

    /**
     * Both lists share the RepairProject type. Which list an item arrived in is the only thing
     * that marks it as a service or an accessory.
     */
    public static class RepairProjectResult extends RE.Common
    {
        @JsonProperty(value = "CARDREPAIRSERVICEDATA")
        public List<RepairProject> repairProjectList;

        @JsonProperty(value = "CARDRQSPSERVICEDATA")
        public List<RepairProject> repairAccessoriesList;
    }
}
