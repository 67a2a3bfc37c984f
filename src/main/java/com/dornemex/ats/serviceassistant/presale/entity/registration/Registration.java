/*
 * Holds one store-visit registration bound from JSON, plus helpers that turn its codes into
 * display text. Jackson fills the public fields from upper-case keys and skips unknown ones;
 * fields also tagged with @Param reuse the same names. getComeType chooses between the old
 * comeType code and comeVisitTypeName by comparing a fixed string with AppPrefs.getAppKey().
 * FilterBean carries list filter settings.
 */
package com.dornemex.ats.serviceassistant.presale.entity.registration;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Registration implements Serializable {
    /**
     * Fixed first argument to StringUtils.compareVersions in getComeType.
     */
    private static final String EAS_VERSION_200 = "2.0.0";

    @JsonProperty("COMEID")
    @Param("COMEID")  //来店登记ID
    public String comeId;

    @JsonProperty("CUSTOMERID")
    @Param("CUSTOMERID")  // 客户ID
    public String customerId;

    @JsonProperty("CUSTOMERNAME")
    @Param("CUSTOMERNAME")  // 客户姓名
    public String customerName;

    @JsonProperty("PHONE")
    @Param("PHONE")  //手机号码
    public String phone;

    @JsonProperty("BRANDNAME")
    public String brandName; //品牌名称

    @JsonProperty("BRANDID")
    @Param("BRANDID")  // 品牌ID
    public String brandId;

    @JsonProperty("SERIES1NAME")
    public String seriesName;  // 意向车系名称

    @JsonProperty("SERIES1ID")
    @Param("SERIES1ID")  // 意向车系ID
    public String seriesId;

    @JsonProperty("MODEL1NAME")
    public String modelName;  // 意向车型名称

    @JsonProperty("MODEL1ID")
    @Param("MODEL1ID")  // 意向车型Id
    public String modelId;

    /**
     * Still read by getComeType when the version check selects the old code path, so it must stay
     * bound.
     */
    @Deprecated
    @JsonProperty("COMETYPE")
    @Param("COMETYPE")      //来店目的  EAS2.0.0之前
    public String comeType;   //注意记录的来店类型 维护的是EAS、的ID。转化为可识别的内容进行展示  老版eas

    @JsonProperty("COMEVISITTYPE")
    @Param("COMEVISITTYPE")  //来店目的
    public String comeVisitType;

    @JsonProperty("COMEVISITTYPENAME")
    @Param("COMEVISITTYPENAME")
    public String comeVisitTypeName;

    @JsonProperty("REASONNAME")
    @Param("REASONNAME")  //来店原因名称
    public String reasonName;

    @JsonProperty("REASONID")
    @Param("REASONID")  //来店原因
    public String reasonId;

    @JsonProperty("COMEDATE")
    @Param("COMEDATE")  //来店时间
    public String comeDate;

    @JsonProperty("COMESTARTTIME")
    @Param("COMESTARTTIME")  //开始时间
    public String comeStartTime;

    @JsonProperty("COMEENDTIME")
    @Param("COMEENDTIME")  //结束时间
    public String comeEndTime;

    /*eas 中的（SOURCEBILLID 来源单据ID）*/
    @JsonProperty("SOURCEBILLID")
    @Param("SOURCEBILLID")  //来源单据id
    public String sourceBillId;

    @JsonProperty("ISFIRSTCOME")
    public String isFirstCome; //  是否首次来店

    @JsonProperty("PERSONNAME")
    public String personName;   //登记人姓名

    @JsonProperty("PERSONID")
    @Param("PERSONID")  //登记人id
    public String personId;

    @JsonProperty("REMARK")
    public String remark;

    @JsonProperty("STATUS")
    public String status;

    /**
     * Primitive int, so a missing COMEQTY binds as 0.
     */
    @JsonProperty("COMEQTY")
    @Param("COMEQTY")
    public int comeQty;

    @JsonProperty("ISCREATECR")
    public String isCreateCr;  //是否生成商机

    @JsonProperty("CUSTCOMETYPE")
    @Param("CUSTCOMETYPE")
    public String custComeType;

    @JsonProperty("CUSTCOMETYPENAME")
    public String custComeTypeName;

    @JsonIgnore
    public String getStatusValue() {
        // Only codes 2, 3 and 4 have labels (saved, submitted, audited); any other code, empty or
        // null returns null, so callers must handle null.
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "2":
                    return "已保存";
                case "3":
                    return "已提交";
                case "4":
                    return "已审核";
            }
        }
        return null;
    }

    /**
     * Cached result of the version check, null until the first getComeType call; it is per
     * instance and not recomputed if the app key changes later.
     */
    private Boolean isEASLowerV200;

    @JsonIgnore
    public String getComeType() {
        // EAS 2.0.0 之前的版本使用 comeType 编码，之后直接使用 comeVisitTypeName
        if (isEASLowerV200 == null) {
            // Set when compareVersions returns a positive result for ("2.0.0", app key); that
            // branch reads the old comeType code.
            isEASLowerV200 = StringUtils.compareVersions(EAS_VERSION_200, AppPrefs.getAppKey()) > 0;
        }
        if (isEASLowerV200) {
            if (!TextUtils.isEmpty(comeType)) {
                // Codes 1 to 6 map to call, visit, outreach, online, group service centre and
                // WeChat inquiry; unknown, empty or null codes default to "来店".
                switch (comeType) {
                    case "1":
                        return "来电";
                    case "2":
                        return "来店";
                    case "3":
                        return "外拓";
                    case "4":
                        return "网络";
                    case "5":
                        return "集团客服中心";
                    case "6":
                        return "微信询价";
                }
            }
            return "来店";
        } else {
            // Returns the server-supplied name unchanged, which may be null.
            return comeVisitTypeName;
        }

    }

    /**
     * Takes the date part from startDate and the time part from endDate, both parsed as yyyy-MM-dd
     * HH:mm:ss, so the result shows the start day followed by the end time. Either argument empty,
     * or either formatted part null, gives "— —".
     */
    public String getContentDateTime(String startDate, String endDate) {
        String date, endTime;
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            Date startTimeDate = DateTimeUtils.parseDate(startDate, "yyyy-MM-dd HH:mm:ss");
            Date endTimeDate = DateTimeUtils.parseDate(endDate, "yyyy-MM-dd HH:mm:ss");
            date = DateTimeUtils.formatDate(startTimeDate, "yyyy-MM-dd");
            endTime = DateTimeUtils.formatDate(endTimeDate, "HH:mm:ss");
            if (date == null || endTime == null) {
                return "— —";
            } else {
                return date + " " + endTime;
            }
        } else {
            return "— —";
        }
    }

    /**
     * List filter settings: a start and end time, a list of status codes and an int type,
     * Serializable like the outer class.
     */
    public static class FilterBean implements Serializable{
        public String startTime;
        public String endTime;
        public List<String> statusList;
        public int type;
    }
}
