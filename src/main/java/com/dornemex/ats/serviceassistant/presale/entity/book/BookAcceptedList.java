/*
 * One row of the accepted-booking list, bound by Jackson. Its helpers build display text: the
 * plate or the VIN, a combined brand string, a contact line and a label for the status code.
 */
package com.dornemex.ats.serviceassistant.presale.entity.book;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

public class BookAcceptedList {

    @JsonProperty(value = "ID")
    public String id;

    @JsonProperty(value = "REPAIRSENDER")
    public String repairSender;

    @JsonProperty(value = "CUSTOMERNAME")
    public String customerName;

    @JsonProperty(value = "TEL")
    public String tel;

    @JsonProperty(value = "VIN")
    public String vin;

    @JsonProperty(value = "PLATENUM")
    public String plateNum;

    @JsonProperty(value = "BRANDNAME")
    public String brandName;

    @JsonProperty(value = "SERIESNAME")
    public String seriesName;

    @JsonProperty(value = "MODELNAME")
    public String modelName;

    @JsonProperty(value = "INTENDRETURNTIME")
    public String intendReturnTime;//预计回厂时间：回厂信息

    //1：已保存  2：已提交  3：已取消    4：已回厂   6:悔约
    @JsonProperty(value = "STATUS")
    public int status;

    /**
     * Falls back to the VIN when the plate is null or empty, so a vehicle without a plate still
     * shows an identifier.
     */
    public String getPlateNum() {
        return TextUtils.isEmpty(plateNum) ? vin : plateNum;
    }

    /**
     * Joins brand, series and model with single spaces through StringUtils.join, in that order.
     */
    public String getWholeCarBrand() {
        return StringUtils.join(" ", brandName, seriesName, modelName);
    }

    /**
     * Only the exact string "true" passes tel through nullToEmpty. In every other case a null tel
     * is concatenated as the text "null", so sender A with no phone gives "A（null）". A null
     * repairSender prints as "null" in both branches.
     */
    public String getContactPersonAndPhone(String isSameCustomer) {
        if ("true".equals(isSameCustomer)) {
            return repairSender + "（" + StringUtils.nullToEmpty(tel) + "）";
        } else {
            return repairSender + "（" + tel + "）";
        }
    }

    /**
     * Codes 1–4 and 6 get the labels listed in the field comment. Code 5, 0 and any other value
     * give an empty string, never null.
     */
    public String getStatusName() {
        String result = "";
        switch (status) {
            case 1:
                result = "已保存";
                break;
            case 2:
                result = "已提交";
                break;
            case 3:
                result = "已取消";
                break;
            case 4:
                result = "已回厂";
                break;
            case 6:
                result = "悔约";
                break;
            default:
                break;
        }
        return result;
    }
}
