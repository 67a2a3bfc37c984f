package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 日期与里程数
 */
public class DateAndMile {

    /**
     * 下次保养日期
     */
    @JsonProperty(value = "NEXTDATE")
    public String nextDate;

    /**
     * 下次保养里程
     */
    @JsonProperty(value = "NEXTMILE")
    public String nextMile;
}
