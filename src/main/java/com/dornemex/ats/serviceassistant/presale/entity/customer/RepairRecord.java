package com.dornemex.ats.serviceassistant.presale.entity.customer;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(b = true)
public class RepairRecord
{
    @JsonProperty(a = "SAID")
    public String said;

    @JsonProperty(a = "SANAME")
    public String saName;

    @JsonProperty(a = "REPAIRWOID")
    public String repairWoId;

    @JsonProperty(a = "REPAIRWONUM")
    public String repairWoNum;

    @JsonProperty(a = "REPAIRTYPEID")
    public String repairTypeId;

    @JsonProperty(a = "REPAIRTYPE")
    public String repairType;

    @JsonProperty(a = "STATUS")
    public String status;

    @JsonProperty(a = "REPAIRITEMS")
    public String repairItems;

    @JsonProperty(a = "REPAIRSPS")
    public String repairSps;

    @JsonProperty(a = "REPAIRTOTALAMOUNT")
    public String repairTotalAmount;

    @JsonProperty(a = "COMETIME")
    public String comeTime;

    @JsonProperty(a = "FACTDELIVERYTIME")
    public String factDeliveryTime;

    @JsonProperty(a = "MILE")
    public String mile;

    /**
     * Codes "1" to "12" map to Chinese labels, with "12" (新增) listed last. Unlike the other label
     * getters, this one returns null rather than an empty string for unknown input.
     */
    public String getStatusText()
    {
        if (!TextUtils.isEmpty(status))
        {
            switch (status)
            {
                case "1":
                    return "已保存";
                case "2":
                    return "作废";
                case "3":
                    return "待派工";
                case "4":
                    return "维修中";
                case "5":
                    return "中断";
                case "6":
                    return "完工";
                case "7":
                    return "已质检";
                case "8":
                    return "已洗车";
                case "9":
                    return "待收款";
                case "10":
                    return "已收款";
                case "11":
                    return "已交车";
                case "12":
                    return "新增";
            }
        }
        // Callers that display this value directly must handle null.
        return null;
    }

    /**
     * Totals arrive as strings, and DATA holds the records themselves.
     */
    public static class Result
    {
        @JsonProperty(a = "TOTALRECORD")
        public String totalRecord;

        @JsonProperty(a = "TOTALAMT")
        public String totalAmt;

        @JsonProperty(a = "DATA")
        public List<RepairRecord> recordList;
    }
}
