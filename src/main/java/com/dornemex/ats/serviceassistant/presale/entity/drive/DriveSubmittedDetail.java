/*
 * Full detail of a submitted test drive as decoded by Jackson. It covers customer and vehicle ids,
 * route, times, accompanying person, reason, stage, opportunity and its person, WeChat status and
 * solution fields. All are plain fields with no logic: two are int and the rest are strings. There
 * is no ignoreUnknown annotation, so extra keys follow the ObjectMapper setting.
 */
package com.dornemex.ats.serviceassistant.presale.entity.drive;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DriveSubmittedDetail {
    /**
     * 试驾单ID
     */
    @JsonProperty(value = "DRIVEID")
    public String driveId;
    /**
     * 客户ID
     */
    @JsonProperty(value = "CUSTOMERID")
    public String customerId;

    /**
     * 客户名称
     */
    @JsonProperty(value = "CUSTOMERNAME")
    public String customerName;

    /**
     * 车系id
     */
    @JsonProperty(value = "SERIESID")
    public String seriesId;

    /**
     * 车系名称
     */
    @JsonProperty(value = "SERIESNAME")
    public String seriesName;

    /**
     * 车型ID
     */
    @JsonProperty(value = "MODELID")
    public String modelId;

    /**
     * 车型名称
     */
    @JsonProperty(value = "MODELNAME")
    public String modelName;

    /**
     * 品牌ID
     */
    @JsonProperty(value = "BRANDID")
    public String brandId;

    /**
     * 品牌名
     */
    @JsonProperty(value = "BRANDNAME")
    public String brandName;

    /**
     * 微信ID
     */
    @JsonProperty(value = "WXID")
    public String wxId;

    /**
     * 微信名称
     */
    @JsonProperty(value = "WXNAME")
    public String wxName;

    /**
     * 试驾路线
     */
    @JsonProperty(value = "ROAD")
    public String road;

    /**
     * 工号
     */
    @JsonProperty(value = "NUMBER")
    public String number;

    /**
     * 开始时间
     */
    @JsonProperty(value = "STARTTIME")
    public String startTime;

    /**
     * 结束时间
     */
    @JsonProperty(value = "ENDTIME")
    public String endTime;


    /**
     * 是否已上传试驾证件
     */
    @JsonProperty(value = "ISEXISTIMAGE")
    public int isExistImage;

    /**
     * 试驾原因id
     */
    @JsonProperty(value = "REASONID")
    public String reasonId;

    /**
     * 试驾原因
     */
    @JsonProperty(value = "REASONNAME")
    public String reasonName;


    /**
     * oppoStageId and oppoStageName arrive as an id/name pair, like the other pairs here, and
     * nothing in this class keeps them consistent.
     */
    @JsonProperty(value = "OPPOSTAGEID")
    public String oppoStageId;
    @JsonProperty(value = "OPPOSTAGENAME")
    public String oppoStageName;

    /**
     * 试驾路线
     */
    @JsonProperty(value = "DRIVEROAD")
    public String driveRoad;

    /**
     * 试驾路线名称
     */
    @JsonProperty(value = "DRIVEROADNAME")
    public String driveRoadName;

    /**
     * 试驾证件
     */
    @JsonProperty(value = "DRIVELICENSE")
    public String driveLicense;


    /**
     * 陪同人
     */
    @JsonProperty(value = "PERSONID")
    public String personId;

    /**
     * 陪同人姓名
     */
    @JsonProperty(value = "PERSONNAME")
    public String personName;

    /**
     * wxstatus and isExistImage are int, so a missing key reads as 0 and cannot be told apart from
     * an explicit 0.
     */
    @JsonProperty(value = "WXSTATUS")
    public int wxstatus;

    /**
     * type is a raw string, and its values are not checked here.
     */
    @JsonProperty(value = "TYPE")
    public String type;

    /**
     * 日期
     */
    @JsonProperty(value = "DATE")
    public String applydate;

    /**
     * 待办ID
     */
    @JsonProperty(value = "ID")
    public String id;
    /**
     * 手机号码
     */
    @JsonProperty(value = "PHONE")
    public String phone;

    /**
     * comeQty is a string and must be parsed before being used as a count.
     */
    @JsonProperty(value = "COMEQTY")
    public String comeQty;

    /**
     * 接待日期
     */
    @JsonProperty(value = "RECEIVETIME")
    public String receiveTime;

    /**
     * status is separate from wxstatus and is kept as text.
     */
    @JsonProperty(value = "STATUS")
    public String status;


    /**
     * This binds BUYAUTOOPPO, while PostTestDrive sends BUYAUTOOPPOID, so values copied between
     * the two classes must bridge the two keys. The person name has no counterpart there.
     */
    @JsonProperty(value = "BUYAUTOOPPO")
    public String buyAutoOppo;

    @JsonProperty(value = "BUYAUTOOPPOPERSONID")
    public String buyAutoOppoPersonId;
    @JsonProperty(value = "BUYAUTOOPPOPERSONNAME")
    public String buyAutoOppoPersonName;

    /**
     * 原因备注
     */
    @JsonProperty(value = "RETURNMSG")
    public String returnMsg;

    /**
     * 试驾解决方案ID
     */
    @JsonProperty(value = "TESTDRIVESOLUTIONID")
    public String testDriveSolutionId;
    /**
     * 试驾解决方案名称
     */
    @JsonProperty(value = "TESTDRIVESOLUTIONNAME")
    public String testDriveSolutionName;

}
