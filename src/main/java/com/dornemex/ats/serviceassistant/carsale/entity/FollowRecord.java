/*
 * Holds one dated group of follow-up activity read from JSON: a date, counts per follow-up type,
 * the detail entries and the related vehicles. Every class here sets ignoreUnknown, so extra keys
 * in the response are skipped rather than failing the parse. Each detail entry carries the current
 * customer, adviser, intent level, series and source, plus defeat data and attachments. It also
 * holds ori-prefixed copies of those values from before a change.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowRecord {
    /**
     * 日期
     * DEALTIME
     */
    @JsonProperty(value = "DEALTIME")
    public String dealTime;
    /**
     * 跟进统计
     * FOLLOWCOUNT
     */
    @JsonProperty(value = "FOLLOWCOUNT")
    public List<FollowCountBean> followCount;
    /**
     * 跟进信息
     * FOLLOWDETAILS
     */
    @JsonProperty(value = "FOLLOWDETAILS")
    public List<FollowDetailsBean> followDetails;
    /**
     * 车辆信息
     * VEHICLES
     */
    @JsonProperty(value = "VEHICLES")
    public List<VehicleBean> vehicles;

    /**
     * Holds one tally per follow-up type; count stays 0 when its key is absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FollowCountBean {
        /**
         * 跟进方式
         */
        @JsonProperty(value = "FOLLOWTYPE")
        public String followType;
        /**
         * 数量
         */
        @JsonProperty(value = "COUNT")
        public int count;
    }

    /**
     * Holds one follow-up entry. The ori fields below pair one to one with current fields above,
     * e.g. oriPhone with phone and oriCustSourceName with custSourceName.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FollowDetailsBean {
        @JsonProperty(value = "INTENTLEVELORDERLEVEL")
        public String intentLevelOrderLevel;//	意向等级值

        @JsonProperty(value = "INTENTLEVELNAME")
        public String intentLevelName;//	意向等级

        @JsonProperty(value = "PERSONNAME")
        public String personName;//	跟进人

        @JsonProperty(value = "PERSONID")
        public String personId;//	跟进人Id

        @JsonProperty(value = "FOLLOWTEXT")
        public String followText;//	跟进内容

        /**
         * Read as a JSON number into a long, while the record-level dealTime stays text.
         */
        @JsonProperty(value = "FOLLOWTIME")
        public long followTime;//	跟进时间

        @JsonProperty(value = "FOLLOWTYPE")
        public String followType;//	跟进类型，见 FollowType

        @JsonProperty(value = "NAME")
        public String name;//	客户姓名

        @JsonProperty(value = "PHONE")
        public String phone;

        @JsonProperty(value = "CUSTSOURCEID")
        public String custSourceId;
        @JsonProperty(value = "CUSTSOURCENAME")
        public String custSourceName;


        @JsonProperty(value = "SERIESNAME")
        public String seriesName;

        @JsonProperty(value = "DEFEATREASON")
        public String defeatReason;//	战败原因，见 DefeatEnum

        /**
         * Kept as a string, not a boolean.
         */
        @JsonProperty(value = "ISFAIL")
        public String isFail;//	是否战败激活

        @JsonProperty(value = "DEFEATDESC")
        public String defeatDesc;//	战败详细原因

        @JsonProperty(value = "FILES")
        public List<FilesBean> files;//	跟进附件


        // 修改前的值
        @JsonProperty(value = "ORIINTENTLEVELORDERLEVEL")
        public String oriIntentLevelOrderLevel;//	意向等级值
        @JsonProperty(value = "ORIINTENTLEVELNAME")
        public String oriIntentLevelName;//	意向等级

        @JsonProperty(value = "ORINAME")
        public String oriName;//	客户姓名

        @JsonProperty(value = "ORIPHONE")
        public String oriPhone;

        @JsonProperty(value = "ORIPERSONID")
        public String oriPersonId;//	跟进人Id

        @JsonProperty(value = "ORIPERSONNAME")
        public String oriPersonName;//	跟进人
        @JsonProperty(value = "ORISERIESNAME")
        public String oriSeriesName;//	车系

        @JsonProperty(value = "ORICUSTSOURCEID")
        public String oriCustSourceId;
        @JsonProperty(value = "ORICUSTSOURCENAME")
        public String oriCustSourceName;

        /**
         * Holds one attachment's full and compressed image URLs as given.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class FilesBean {

            @JsonProperty(value = "BINMSGURL")
            public String binmsgUrl;

            @JsonProperty(value = "COMPRESSBINMSGURL")
            public String compressBinmsgUrl;

        }
    }
}
