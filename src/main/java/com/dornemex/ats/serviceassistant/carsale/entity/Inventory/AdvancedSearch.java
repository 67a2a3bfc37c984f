/*
 * Holds the filter values of an inventory advanced search, each one a String tagged with an
 * upper-case @Param key. Jackson skips unknown JSON properties when reading it, and the class
 * implements Serializable.
 */
package com.dornemex.ats.serviceassistant.carsale.entity.Inventory;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AdvancedSearch implements Serializable {

    @Param("ISAUTORETROFIT")
    public String isAutoRetrofit; //是否包含装饰项

    @Param("BODYCOLORID")
    public String colorId;  //车身颜色

    @Param("MODELID")
    public String modelId;  //车型

    @Param("ISLOCK")
    public String isLock;   //锁定

    /**
     * Day ranges come as paired START and END strings. Nothing here parses them or checks that the
     * start is not past the end.
     */
    @Param("PRODUCTAGE_START")
    public String productAgeStart;  //生产天数 始

    @Param("PRODUCTAGE_END")
    public String productAgeEnd;    //生产天数  终

    //定义库存天数 参数

    @Param("PURRECEIVEAGE_START")
    public String purReceiveAgeStart;   //入库天数始

    @Param("PURRECEIVEAGE_END")
    public String purReceiveAgeEnd; //入库天数终

    /**
     * Date bounds are unparsed text, so their format is whatever the caller puts in.
     */
    @Param("PURDATE_START")
    public String purDateStart;

    @Param("PURDATE_END")
    public String purDateEnd;

    @Param("PURRECEIVEDATE_START")
    public String purReceiveDateStart;

    @Param("PURRECEIVEDATE_END")
    public String purReceiveDateEnd;

    @Param("SERIESID")
    public String seriesId; //系列

    @Param("WAREHOUSEID")
    public String warehouseId;  //仓库

    @Param("WHPOSITIONID")
    public String whPositionIds;//库位 库位可多选，服务端拼装

    @Param("FINANCEFLAG")
    public String financeFlag; //融资 状态

    @Param("ASSIGNSTATUS")
    public String assignStatus;//分配状态

    /**
     * Uses the same VEHICLESTATUS key as the status field in VehicleDetail.
     */
    @Param("VEHICLESTATUS")
    public String vehicleStatus;

}
