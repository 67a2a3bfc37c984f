/*
 * Holds one approval item read from JSON through Jackson property names, and turns two raw text
 * fields into display values: the start time string becomes epoch milliseconds, and the audit type
 * code becomes a fixed Chinese title.
 */
package com.dornemex.ats.serviceassistant.home.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;

import java.util.Date;

public class CarSaleApprove {

    @JsonProperty("CONTENT")
    public String content;
    @JsonProperty("LOSTID")
    public String lostId;
    @JsonProperty("STARTTIME")
    public String startTime;
    @JsonProperty("DETAILSURL")
    public String detailsUrl;
    @JsonProperty("AUDITTYPE")
    public String auditType;
    @JsonProperty("AUDITTYPENAME")
    public String auditTypeName;
    @JsonProperty("BILLID")
    public String billId;


    /**
     * 获取审批开始时间
     *
     * @return 时间戳
     */
    public long getStartTime() {
        // A null or empty string gives 0, and so does a null result from DateTimeUtils.parseDate,
        // so callers always get a number back.
        if (!TextUtils.isEmpty(startTime)) {
            Date date = DateTimeUtils.parseDate(startTime, "yyyy-MM-dd HH:mm:ss");
            return date != null ? date.getTime() : 0;
        }
        return 0;
    }


    /**
     * 获取申请标题
     *
     * @return 审批标题
     */
    public String getApproveTitle() {
        // A null auditType makes the String switch throw NullPointerException, while a code that
        // is not listed, such as "6" or "7", falls through to return null.
        switch (auditType) {
            case "8":
                return "精品配件采购申请审批";
            case "9":
                return "精品配件销售价格方案审批";
            case "0":
                return "降低意向级别审批";
            case "10":
                return "付款单审批";
            case "2":
                return "整车销售审批";
            case "1":
                return "战败审批";
            case "3":
                return "整车采购审批";
            case "4":
                return "精品配件采购审批";
            case "5":
                return "整车价格调整审批";
        }
        return null;
    }
}
