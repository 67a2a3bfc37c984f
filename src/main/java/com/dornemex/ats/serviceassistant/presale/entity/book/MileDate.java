package com.dornemex.ats.serviceassistant.presale.entity.book;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 到店时间
 *
 */
public class MileDate {

    /**
     * 入场时间
     */
    @JsonProperty("COMETIME")
    public String comeTime;

    /**
     * 入场里程
     */
    @JsonProperty("MILE")
    public String mile;
    
}
