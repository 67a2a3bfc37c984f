package com.dornemex.ats.serviceassistant.presale.entity.customer;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

@JsonIgnoreProperties(b = true)
public class RepairProject
{
    @JsonProperty(a = "SOURCETYPE")
    public String sourceType;

    @JsonProperty(a = "VIPPKGNAME")
    public String vipPkgName;

    @JsonProperty(a = "ISINVALID")
    public String isInvalid;

    @JsonProperty(a = "REPAIRITEMNUMBER")
    public String repairItemNumber;

    @JsonProperty(a = "REPAIRITEMNAME")
    public String repairItemName;

    @JsonProperty(a = "MATERIALNUMBER")
    public String materialNumber;

    @JsonProperty(a = "MATERIALNAME")
    public String materialName;

    @JsonProperty(a = "SUITABLEMODEL")
    public String suitableModel;

    @JsonProperty(a = "VALIDATETIMES")
    public String validateTimes;

    @JsonProperty(a = "INVALIDTIME")
    public String invalidTime;

    /**
     * Source codes "1" to "4" map to Chinese labels. Null, empty or unknown codes give an empty
     * string.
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
     * Repair services and accessory entries come under separate keys but share the RepairProject
     * shape.
     */
    public static class RepairProjectResult extends RE.Common
    {
        @JsonProperty(a = "CARDREPAIRSERVICEDATA")
        public List<RepairProject> repairProjectList;

        @JsonProperty(a = "CARDRQSPSERVICEDATA")
        public List<RepairProject> repairAccessoriesList;
    }
}
