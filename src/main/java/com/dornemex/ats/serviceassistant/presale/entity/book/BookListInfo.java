/*
 * Holds one booking row as read from JSON, where the Jackson-annotated public fields carry
 * vehicle, customer, contact, repair type and status data. The @JsonIgnore methods turn those raw
 * fields into display text: a status label, a repair-type label, a plate that falls back to the
 * VIN, a brand/series/model line and contact strings. Each method only reads fields, so its result
 * reflects whatever was last deserialized or assigned.
 */
package com.dornemex.ats.serviceassistant.presale.entity.book;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;

/**
 * 预约列表信息<br/>
 *
 */
public class BookListInfo implements Serializable{

    /**
     * Status codes compared against status are 1 to 4 and 6. Any other value gives an empty label
     * in getStatusName and counts as not editable in isEdit.
     */
    public static final int STATUS_REGRET = 6;//悔约
    public static final int STATUS_SAVE = 1;
    public static final int STATUS_SUBMIT = 2;
    public static final int STATUS_CANCEL = 3;
    public static final int STATUS_RETURN = 4;
    /**
     * Repair-type codes compared against repairType; they are private, so callers see them only
     * through the label from getRepairType.
     */
    private static final int TYPE_BEAUTY = 1;
    private static final int TYPE_REPAIR = 2;

    /**
     * 预约日期
     */
    @Param("BOOKINGDATE")
    @JsonProperty("BOOKINGDATE")
    public String bookingDate;

    /**
     * 预约单id
     */
    @Param("ID")
    @JsonProperty("ID")
    public String id;

    /**
     * 预约单号
     */
    @Param("REQUESTBILLID")
    @JsonProperty("REQUESTBILLID")
    public String requestId;

    /**
     * 构成方式：品牌 车系 车型
     */
    @Param("BRANDID")
    @JsonProperty("BRANDID")
    public String brandId;
    @JsonProperty("BRANDNAME")
    public String brandName;
    @Param("SERIESID")
    @JsonProperty("SERIESID")
    public String seriesId;
    @JsonProperty("SERIESNAME")
    public String seriesName;
    @Param("MODELID")
    @JsonProperty("MODELID")
    public String modelId;
    @JsonProperty("MODELNAME")
    public String modelName;


    /**
     * vin码
     */
    @Param("VIN")
    @JsonProperty("VIN")
    public String vin;

    /**
     * 车牌号
     */
    @Param("PLATENUM")
    @JsonProperty("PLATENUM")
    public String plateNum;

    /**
     * 客户名称 可能为空
     */
    @Param("CUSTOMERNAME")
    @JsonProperty("CUSTOMERNAME")
    public String customerName;

    /**
     * 手机号码， 可能为空
     */
    @Param("PHONE")
    @JsonProperty("PHONE")
    public String phone;

    /**
     * 维修类型(1 美容 2 维修)
     */
    @JsonProperty("REPAIRTYPE")
    public int repairType;

    /**
     * 预约状态
     */
    @JsonProperty("STATUS")
    public int status;

    /**
     * 联系人姓名
     */
    @Param("CONTACTPERSON")
    @JsonProperty("CONTACTPERSON")
    public String contactPerson;

    /**
     * 联系人电话
     */
    @Param("CONTACTPHONE")
    @JsonProperty("CONTACTPHONE")
    public String contactPhone;

    @JsonIgnore
    public boolean isEdit() {
        // Only saved or submitted bookings are editable; cancelled, returned and regretted ones
        // are not.
        return status == STATUS_SAVE || status == STATUS_SUBMIT;
    }

    @JsonIgnore
    public String getStatusName() {
        switch (status) {
            case STATUS_SAVE:
                return "已保存";
            case STATUS_CANCEL:
                return "已取消";
            case STATUS_SUBMIT:
                return "已提交";
            case STATUS_RETURN:
                return "已回厂";
            case STATUS_REGRET://悔约
            	return "悔约";
            default:
                // Unknown codes, including 0 when STATUS is absent from the JSON, yield an empty
                // string rather than an error.
                return "";
        }
    }

    @JsonIgnore
    public String getRepairType() {
        // Any repairType other than 1 or 2, including the int default 0, returns an empty string.
        if (repairType == TYPE_BEAUTY) {
            return "保养类型";
        } else if (repairType == TYPE_REPAIR) {
            return "维修类型";
        } else return "";
    }

    @JsonIgnore
    public String getPlateNum() {
        // TextUtils.isEmpty treats null and an empty string alike, so a booking with no plate
        // shows its VIN instead, and that VIN may itself be null.
        return TextUtils.isEmpty(plateNum) ? vin : plateNum;
    }

    @JsonIgnore
    public String getWholeCarBrand(){
        // Joins the three names through StringUtils.join with a single space as the separator, so
        // brand A, series B and model C give "A B C".
        return StringUtils.join(" ", brandName, seriesName, modelName);
    }

    @JsonIgnore
    public String getContactPersonAndPhone(String phoneSecret){
        // Masking applies only when phoneSecret is exactly the string "true". Null or any other
        // text, including "TRUE", shows contactPhone as stored.
        if("true".equals(phoneSecret)){
            return contactPerson + "（" + StringUtils.maskPhone(contactPhone) + "）";
        }else {
            return contactPerson + "（" + contactPhone + "）";
        }
    }
    @JsonIgnore
    public String getCustomerAndPhone(){
        return customerName + "（" + phone + "）";
    }
}
