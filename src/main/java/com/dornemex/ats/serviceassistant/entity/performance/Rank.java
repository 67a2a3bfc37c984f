/*
 * Holds one ranking row read from JSON: the rank, a display name, and an integer flag marking the
 * current user's row.
 */
package com.dornemex.ats.serviceassistant.entity.performance;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Rank {

    /**
     * 是否为当前用户
     */
    @JsonProperty("CURRPSNFLAG")
    public int isCurUser;
    
    /**
     * 排名
     */
    @JsonProperty("RANK")
    public int rank;
    
    /**
     * 花名或姓名
     */
    @JsonProperty("NAME")
    public String name;
}
