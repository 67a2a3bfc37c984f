package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown keys in a record are skipped, so new fields from the server don't break parsing.
 */
@JsonIgnoreProperties(b = true)
public class FollowRecord {
    /**
     * 日期
     * DEALTIME
     */
    @JsonProperty(a = "DEALTIME")
    public String dealTime;
    /**
     * 跟进统计
     * FOLLOWCOUNT
     */
    @JsonProperty(a = "FOLLOWCOUNT")
    public List<FollowCountBean> followCount;
    /**
     * 跟进信息
     * FOLLOWDETAILS
     */
    @JsonProperty(a = "FOLLOWDETAILS")
    public List<FollowDetailsBean> followDetails;
    /**
     * 车辆信息
     * VEHICLES
     */
    @JsonProperty(a = "VEHICLES")
    public List<VehicleBean> vehicles;

    @JsonIgnoreProperties(b = true)
    public static class FollowCountBean {
        /**
         * 跟进方式
         */
        @JsonProperty(a = "FOLLOWTYPE")
        public String followType;
        /**
         * 数量
         */
        @JsonProperty(a = "COUNT")
        public int count;
    }

    @JsonIgnoreProperties(b = true)
    public static class FollowDetailsBean {
        @JsonProperty(a = "INTENTLEVELORDERLEVEL")
        public String intentLevelOrderLevel;//	意向等级值

        @JsonProperty(a = "INTENTLEVELNAME")
        public String intentLevelName;//	意向等级

        @JsonProperty(a = "PERSONNAME")
        public String personName;//	跟进人

        @JsonProperty(a = "PERSONID")
        public String personId;//	跟进人Id

        @JsonProperty(a = "FOLLOWTEXT")
        public String followText;//	跟进内容

        /**
         * Kept as a number, unlike the string dealTime on the enclosing record.
         */
        @JsonProperty(a = "FOLLOWTIME")
        public long followTime;//	跟进时间

        /**
         * Holds a FollowType key, read through FollowType.getDisplayText or getValueText.
         */
        @JsonProperty(a = "FOLLOWTYPE")
        public String followType;//	跟进类型，见 FollowType

        @JsonProperty(a = "NAME")
        public String name;//	客户姓名

        @JsonProperty(a = "PHONE")
        public String phone;

        @JsonProperty(a = "CUSTSOURCEID")
        public String custSourceId;
        @JsonProperty(a = "CUSTSOURCENAME")
        public String custSourceName;


        @JsonProperty(a = "SERIESNAME")
        public String seriesName;

        /**
         * Holds a DefeatEnum key; DefeatEnum.getValueText turns it into text.
         */
        @JsonProperty(a = "DEFEATREASON")
        public String defeatReason;//	战败原因，见 DefeatEnum

        @JsonProperty(a = "ISFAIL")
        public String isFail;//	是否战败激活

        @JsonProperty(a = "DEFEATDESC")
        public String defeatDesc;//	战败详细原因

        @JsonProperty(a = "FILES")
        public List<FilesBean> files;//	跟进附件


        // 修改前的值
        @JsonProperty(a = "ORIINTENTLEVELORDERLEVEL")
        public String oriIntentLevelOrderLevel;//	意向等级值
        /**
         * These ORI fields mirror the ones above with the values from before the change, so an
         * edit can show old and new side by side.
         */
        @JsonProperty(a = "ORIINTENTLEVELNAME")
        public String oriIntentLevelName;//	意向等级

        @JsonProperty(a = "ORINAME")
        public String oriName;//	客户姓名

        @JsonProperty(a = "ORIPHONE")
        public String oriPhone;

        @JsonProperty(a = "ORIPERSONID")
        public String oriPersonId;//	跟进人Id

        @JsonProperty(a = "ORIPERSONNAME")
        public String oriPersonName;//	跟进人
        @JsonProperty(a = "ORISERIESNAME")
        public String oriSeriesName;//	车系

        @JsonProperty(a = "ORICUSTSOURCEID")
        public String oriCustSourceId;
        @JsonProperty(a = "ORICUSTSOURCENAME")
        public String oriCustSourceName;

        /**
         * Each attachment carries a full and a compressed url.
         */
        @JsonIgnoreProperties(b = true)
        public static class FilesBean {

            @JsonProperty(a = "BINMSGURL")
            public String binmsgUrl;

            @JsonProperty(a = "COMPRESSBINMSGURL")
            public String compressBinmsgUrl;

        }
    }
}
