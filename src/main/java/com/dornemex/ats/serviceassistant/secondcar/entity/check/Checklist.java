/*
 * Holds the summary of one used-car check bill as read from JSON: bill id, brand, series, model,
 * customer, plate, VIN, and the order, appraisal and purchase status codes. Label getters turn
 * each code into a fixed Chinese display string or, for order status, a drawable id, and return
 * null or 0 for an empty or unknown code. Every getter here is @JsonIgnore, so none adds a JSON
 * property. CheckDetail extends this class with the full vehicle detail.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity.check;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;

public class Checklist implements Serializable {

    /**
     * Order status codes; getStatusValue and getStatusImage map these same values, and isEditable
     * treats AUDITED and CHECKED as final.
     */
    public static final String SAVED = "2";
    public static final String SUBMITTED = "3";
    public static final String AUDITED = "4";
    public static final String CHECKED = "5";


    /**
     * This setter routes a BILLID key into billId, while the field itself reads ID, so either key
     * fills the same bill id; if both arrive, the one processed last wins.
     */
    @JsonProperty(value = "BILLID")
    public void setBillId(String billId) {
        this.billId = billId;
    }

    @JsonProperty(value = "ID")
    @Param("ID")
    public String billId;

    @JsonProperty(value = "SERIESID")
    @Param("SERIESID")
    public String seriesId;

    @JsonProperty(value = "SERIESNAME")
    public String seriesName;

    @JsonProperty(value = "MODELNAME")
    public String modelName;

    @JsonProperty(value = "MODELID")
    @Param("MODELID")
    public String modelId;

    @Param("BRANDID")
    @JsonProperty(value = "BRANDID")
    public String brandId;

    @JsonProperty(value = "BRANDNAME")
    public String brandName;

    @JsonProperty(value = "BINMSGURL")
    public String brandIconUrl;

    @JsonProperty(value = "COMPRESSBINMSGURL")
    public String compressbinmsgurl;

    @JsonProperty(value = "VERSION")
    @Param("VERSION")
    public String version;

    @JsonProperty(value = "ORDERSTATUS")
    @Param("ORDERSTATUS")
    public String orderStatus;

    /**
     * Only "4" and "5" lock the bill; an empty, null or unknown status counts as editable, because
     * equals on a constant is false for null.
     */
    @JsonIgnore
    public boolean isEditable() {
        return !AUDITED.equals(orderStatus) && !CHECKED.equals(orderStatus);
    }

    /**
     * Gives the Chinese label for order statuses "2" to "5"; any other value, or an empty one,
     * gives null.
     */
    @JsonIgnore
    public String getStatusValue() {
        if (!TextUtils.isEmpty(orderStatus)) {
            switch (orderStatus) {
                case "2":
                    return "已保存";
                case "3":
                    return "已提交";
                case "4":
                    return "已审核";
                case "5":
                    return "已复检";
            }
        }
        return null;
    }

    @JsonProperty(value = "INTENTLEVELNAME")
    public String intentLevelName;

    @JsonProperty(value = "INTENTLEVELID")
    @Param("INTENTLEVELID")
    public String intentLevelId;

    @JsonProperty(value = "TYPE")
    @Param("TYPE")
    public String type;

    @JsonProperty(value = "MEMBERNAME")
    @Param("MEMBERNAME")
    public String memberName;

    @JsonProperty(value = "PHONE")
    @Param("PHONE")
    public String phone;

    @JsonProperty(value = "NUMBER")
    @Param("NUMBER")
    public String number;

    @JsonProperty(value = "PLATENUMBER")
    @Param("PLATENUMBER")
    public String plateNumber;

    @JsonProperty(value = "PLATECHINESE")
    @Param("PLATECHINESE")
    public String plateChinese;

    @Param("PLATECOLORID")
    @JsonProperty(value = "PLATECOLORID")
    public String plateColor;

    @JsonProperty(value = "APPRAISERNAME")
    public String appraiserName;

    @JsonProperty(value = "APPRAISESTATUS")
    public String appraiseStatus;

    @JsonProperty(value = "BUYSTATUS")
    public String buyStatus;

    @JsonProperty(value = "VIN")
    @Param("VIN")
    public String vin;

    /**
     * Labels appraisal codes "0" and "1", the values of CheckFilterBean's STATUS_NOT_APPRAISE and
     * STATUS_APPRAISED; anything else gives null.
     */
    @JsonIgnore
    public String getAppraiseStatusName() {
        if (!TextUtils.isEmpty(appraiseStatus)) {
            switch (appraiseStatus) {
                case "0":
                    return "未评估";
                case "1":
                    return "已评估";
            }
        }
        return null;
    }

    /**
     * Follows the same pattern for purchase codes "0" and "1", matching STATUS_NOT_BUY and
     * STATUS_BOUGHT.
     */
    @JsonIgnore
    public String getBuyStatusName() {
        if (!TextUtils.isEmpty(buyStatus)) {
            switch (buyStatus) {
                case "0":
                    return "未收购";
                case "1":
                    return "已收购";
            }
        }
        return null;
    }

    /**
     * Labels business type codes "1" to "4"; other values give null.
     */
    @JsonIgnore
    public String getTypeName() {
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "1":
                    return "收购";
                case "2":
                    return "实车寄售";
                case "3":
                    return "置换";
                case "4":
                    return "网络寄售";
            }
        }
        return null;
    }

    /**
     * Returns the drawable for order statuses "2" to "5". The value 0 means no image, both for an
     * empty status and, when the switch falls through, for an unknown one.
     */
    @JsonIgnore
    public int getStatusImage() {
        if (TextUtils.isEmpty(orderStatus)) {
            return 0;
        } else {
            switch (orderStatus) {
                case "2":
                    return R.drawable.status_saved_orange;
                case "3":
                    return R.drawable.status_subbmiteed_orange;
                case "4":
                    return R.drawable.status_audited_green;
                case "5":
                    return R.drawable.status_has_checked;
            }
        }
        return 0;
    }
}
