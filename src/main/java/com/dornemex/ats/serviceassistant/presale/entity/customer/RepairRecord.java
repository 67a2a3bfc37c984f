/*
 * Holds one repair work order for a customer, with service advisor, order number, type, status,
 * items, total, times and mileage kept as strings. getStatusText maps the status code to a label.
 * Result wraps a list of these records with string totals.
 */
package com.dornemex.ats.serviceassistant.presale.entity.customer;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RepairRecord
{
    @JsonProperty(value = "SAID")
    public String said;

    @JsonProperty(value = "SANAME")
    public String saName;

    @JsonProperty(value = "REPAIRWOID")
    public String repairWoId;

    @JsonProperty(value = "REPAIRWONUM")
    public String repairWoNum;

    @JsonProperty(value = "REPAIRTYPEID")
    public String repairTypeId;

    @JsonProperty(value = "REPAIRTYPE")
    public String repairType;

    @JsonProperty(value = "STATUS")
    public String status;

    @JsonProperty(value = "REPAIRITEMS")
    public String repairItems;

    @JsonProperty(value = "REPAIRSPS")
    public String repairSps;

    @JsonProperty(value = "REPAIRTOTALAMOUNT")
    public String repairTotalAmount;

    @JsonProperty(value = "COMETIME")
    public String comeTime;

    @JsonProperty(value = "FACTDELIVERYTIME")
    public String factDeliveryTime;

    @JsonProperty(value = "MILE")
    public String mile;

    /**
     * Maps status codes "1" to "12" to labels. For example, "6" gives the completed label and "12"
     * gives the new label.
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
        // Unlike the other display getters in these entities, an unknown or empty status returns
        // null, not "", so callers must handle null before showing it.
        return null;
    }

    /**
     * The totals are strings and this class does not extend RE.Common, so it carries no common
     * response fields of its own.
     */
    public static class Result
    {
        @JsonProperty(value = "TOTALRECORD")
        public String totalRecord;

        @JsonProperty(value = "TOTALAMT")
        public String totalAmt;

        @JsonProperty(value = "DATA")
        public List<RepairRecord> recordList;
    }
}
