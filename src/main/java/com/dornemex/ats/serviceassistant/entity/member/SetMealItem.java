/*
 * Holds one item of a package read from JSON, with bought, given, used and remaining times as
 * doubles, validity data, unit, kind flags and times-card references, and can be copied through
 * clone.
 */
package com.dornemex.ats.serviceassistant.entity.member;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SetMealItem implements Cloneable {
    @JsonProperty(value = "NUMBER")
    public String number;
    @JsonProperty(value = "NAME")
    public String name;
    @JsonProperty(value = "PRECISIONS")
    public int precision;
    @JsonProperty(value = "BUYTIMES")
    public double buyCount;
    /**
     * 会员赠送
     */
    @JsonProperty(value = "PRESENTTIMES")
    public double giveCount;
    @JsonProperty(value = "USEDTIMES")
    public double usedTimes;
    /**
     * 剩余
     */
    @JsonProperty(value = "SURPLUSTIMES")
    public double surplusTimes;

    /**
     * 有效期类型，按天按月
     */
    @JsonProperty(value = "EFFECTIVEDATE")
    public int month;

    /**
     * effectiveDate holds the ENDDATE key, while month above holds EFFECTIVEDATE.
     */
    @JsonProperty(value = "ENDDATE")
    public String effectiveDate;


    /**
     * 单位名称
     */
    @JsonProperty(value = "MEASUREUNITNAME")
    public String unitName;
    /**
     * 项目/耗材/套餐类型
     */
    @JsonProperty(value = "FLAG")
    public int type;
    /**
     * TYPE类型
     */
    @JsonProperty(value = "TYPE")
    public int setMealType;

    @JsonProperty(value = "TIMESCARDRECEIPTID")
    public String timesCardReceiptId;
    @JsonProperty(value = "TIMESCARDID")
    public String timesCardId;
    /**
     * timesCardName has no JSON key, unlike the two times-card IDs above.
     */
    public String timesCardName;

    /**
     * Every field is a primitive or a String, so the shallow copy from Object.clone is independent
     * of the original.
     */
    @Override
    public SetMealItem clone() throws CloneNotSupportedException {
        return (SetMealItem) super.clone();
    }
}
