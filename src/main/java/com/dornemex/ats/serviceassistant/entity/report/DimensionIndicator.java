/*
 * JSON model of per-dimension ranking figures: counts, durations and rates for each step of a
 * showroom visit, read from upper-case keys. getIndicator builds the ordered list of column labels
 * for a ranking view. The labels it returns depend on the control id stored in AppPrefs for the
 * given context.
 */
package com.dornemex.ats.serviceassistant.entity.report;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class DimensionIndicator {
    @JsonProperty(value = "DIMENSIONNAME")
    public String dimensionName;
    @JsonProperty(value = "TIMES")
    public int times;
    @JsonProperty(value = "TIMELENGTH")
    public long timeLength;
    @JsonProperty(value = "INTRODUCETIMES")
    public int introduceTimes;
    @JsonProperty(value = "INTRODUCETIMELENGTH")
    public long introduceTimeLength;
    @JsonProperty(value = "INTRODUCERATE")
    public double introduceRate;
    @JsonProperty(value = "TESTDRIVERTIMES")
    public int testDriverTimes;
    @JsonProperty(value = "TESTDRIVERTIMELENGTH")
    public long testDriverTimeLength;
    @JsonProperty(value = "TESTDRIVERRATE")
    public double testDriverRate;
    @JsonProperty(value = "DELIVERYTIMES")
    public int deliveryTimes;
    @JsonProperty(value = "DELIVERYRATE")
    public double deliveryRate;
    @JsonProperty(value = "MANAGERTIMES")
    public int managerTimes;
    @JsonProperty(value = "MANAGERRATE")
    public double managerRate;
    @JsonProperty(value = "ORDERTIMES")
    public int orderTimes;
    @JsonProperty(value = "ORDERRATE")
    public double orderRate;
    @JsonProperty(value = "CONVERSIONRATE")
    public double conversionRate;
    @JsonProperty(value = "ORDERTIMELENGTH")
    public long orderTimeLength;
    @JsonProperty(value = "SALETIMES")
    public int saleTimes;

    /**
     * 动态获取排名指标
     */
    public static List<String> getIndicator(Context ctx){
        // The list is rebuilt on every call, so callers may change it freely.
        List<String> strings = new ArrayList<String>();
        // The control id is read once per comparison, and either of the two fixed ids switches on
        // the alternate label set.
        boolean isSaleOrder = "379_3a91c1c0-a7de-47e8-9ca6-57ad63eb4ff3".equals(AppPrefs.getControlId(ctx)) || "380_158224fa-41bd-41e2-a610-4622dc17d1c4".equals(AppPrefs.getControlId(ctx));
        strings.add("到访数");
        strings.add("介绍数");
        strings.add("介绍率");
        // The three time labels use the same switch: without the flag they carry a "(min)" unit
        // suffix, and with it they have no suffix.
        if(isSaleOrder){
            strings.add("介绍时");
        }else{
            strings.add("介绍时(min)");
        }
        strings.add("试驾数");
        strings.add("试驾率");
        if(isSaleOrder){
            strings.add("试驾时");
        }else{
            strings.add("试驾时(min)");
        }
        strings.add("草签数");
        strings.add("草签率");

        // This label and the one for sale count are added only when the flag is set, giving 17
        // labels instead of 15, each at a fixed position.
        if(isSaleOrder){
            strings.add("草签时");
        }

        strings.add("T/O数");
        strings.add("T/O率");
        strings.add("成交数");
        strings.add("成交率");
        strings.add("转化率");
        if(isSaleOrder){
            strings.add("在店时");
        }else{
            strings.add("在店时(min)");
        }
        if(isSaleOrder){
            strings.add("销售数");
        }

        // The order of labels is fixed by the sequence of adds, so any view that indexes columns
        // by position depends on it.
        return strings;
    }
}
