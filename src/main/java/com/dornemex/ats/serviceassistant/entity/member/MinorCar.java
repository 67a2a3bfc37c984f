/*
 * Holds one per-vehicle project entry read from JSON, with plate, VIN, validity dates, bought,
 * given and remaining times, and a total derived from two of them.
 */
package com.dornemex.ats.serviceassistant.entity.member;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MinorCar {

    public int type;

    /**
     * 项目名称
     */
    @JsonProperty(value = "PROJECTNAME")
    public String name;
    /**
     * 车牌
     */
    @JsonProperty(value = "PLATENUMBER")
    public String plateNumber;
    /**
     * 项目编码
     */
    @JsonProperty(value = "PROJECTNUMBER")
    public String number;
    /**
     * 生效日期
     */
    @JsonProperty(value = "STARTDATE")
    public String startDate;
    /**
     * 失效日期
     */
    @JsonProperty(value = "ENDDATE")
    public String endDate;
    @JsonProperty(value = "TYPE")
    public int minorCarType;

    /**
     * VIN
     */
    @JsonProperty(value = "VIN")
    public String vin;
    /**
     * 购买
     */
    @JsonProperty(value = "BUYTIMES")
    public int buyTime;
    /**
     * 赠送
     */
    @JsonProperty(value = "PRESENTTIMES")
    public int presentTime;
    /**
     * 剩余
     */
    @JsonProperty(value = "SURPLUSTIMES")
    public int surplusTime;
    /**
     * 规格
     */
    @JsonProperty(value = "MATESTANDARD")
    public String standard;



    /**
     * Adds bought and given times and ignores surplusTime, so 3 bought and 2 given give 5; Jackson
     * also treats this as a getter and writes it as totalCount.
     */
    public int getTotalCount(){
        return buyTime+presentTime;
    }
}
