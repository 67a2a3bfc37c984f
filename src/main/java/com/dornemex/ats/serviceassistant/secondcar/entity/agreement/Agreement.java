/*
 * Models one agreement record read from JSON with upper-case keys, where unknown keys are ignored
 * and the status, type, payment and vehicle status fields each hold a raw string code. The
 * @JsonIgnore getters turn those codes into display text or a drawable resource ID by switching on
 * the constants of the nested classes. Each code-to-label getter returns null for a null or empty
 * code and returns any unmapped code unchanged, so an unexpected value still shows up instead of
 * vanishing.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity.agreement;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;

/**
 * 协议单，保存单据的状态、车牌、客户姓名等
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Agreement implements Serializable {

    /**
     * ID
     */
    @JsonProperty(value = "ID")
    @Param("ID")
    public String id;

    /**
     * 车牌号码
     */
    @JsonProperty(value = "PLATENUMBER")
    @Param("PLATENUMBER")
    public String plateNumber;

    /**
     * 车牌省份简称
     */
    @JsonProperty(value = "PLATECHINESE")
    @Param("PLATECHINESE")
    public String plateChinese;

    /**
     * VIN
     */
    @JsonProperty(value = "VIN")
    @Param("VIN")
    public String vin;

    /**
     * 车系名称
     */
    @JsonProperty(value = "SERIESNAME")
    public String seriesName;

    /**
     * 车型名称
     */
    @JsonProperty(value = "MODELNAME")
    public String modelName;

    /**
     * 车辆出库状态，1=未入库，2=已入库，3=已退货
     */
    @JsonProperty(value = "VEHICLESTATUS")
    public String vehicleStatus;

    /**
     * 交易状态，2=已保存，3=已提交，4=已审核，5=已退订，6=审批中
     */
    @JsonProperty(value = "STATUS")
    @Param("STATUS")
    public String status;

    /**
     * 协议类型，1=收购，2=实车寄售，3=置换，4=网络寄售
     */
    @JsonProperty(value = "TYPE")
    @Param("TYPE")
    public String type;

    /**
     * 单据编号
     */
    @JsonProperty(value = "NUMBER")
    public String number;

    /**
     * 客户姓名
     */
    @JsonProperty(value = "MEMBERNAME")
    @Param("MEMBERNAME")
    public String memberName;

    /**
     * 客户电话
     */
    @JsonProperty(value = "MEMBERPHONE")
    @Param("MEMBERPHONE")
    public String memberPhone;

    /**
     * 客户id
     */
    @JsonProperty(value = "MEMBERID")
    public String memberId;

    /**
     * 付款状态
     * @see com.dornemex.ats.serviceassistant.secondcar.entity.agreement.Agreement.PaymentStatus
     */
    @JsonProperty(value = "PAYMENTSTATUS")
    public String paymentStatus;

    /**
     * 备注
     */
    @JsonProperty(value = "REMARK")
    @Param("REMARK")
    public String remark;

    /**
     * 返回不含省份信息的车号
     */
    @JsonIgnore
    public String getPlateNumberNoProvince() {
        // Both parts must be present; otherwise null is returned instead of a partial plate.
        if (TextUtils.isEmpty(plateNumber) || TextUtils.isEmpty(plateChinese)) {
            return null;
        }
        // String.replace removes every occurrence of the province text, not only a leading one;
        // for plateNumber "XA1X2" and plateChinese "X" the result is "A12".
        return plateNumber.replace(plateChinese, "");
    }

    @JsonIgnore
    public String getPaymentStatusName() {
        if (TextUtils.isEmpty(paymentStatus)) {
            return null;
        }
        // A switch on a null String throws NullPointerException, so the empty check above must
        // stay ahead of this and every other switch in the class. The literals "1" to "3" hold the
        // same values as PaymentStatus.NO_PAY, PART_PAY and ALL_PAY.
        switch (paymentStatus) {
            case "1": {
                return "未付款";
            }
            case "2": {
                return "部分付款";
            }
            case "3": {
                return "全付款";
            }
        }

        // An unmapped code, for example "9", comes back unchanged rather than as null.
        return paymentStatus;
    }

    @JsonIgnore
    public String getStatusName() {
        if (TextUtils.isEmpty(status)) {
            return null;
        }
        // No status constant has the value "1", so that code falls through the cases and is
        // returned as "1".
        switch (status) {
            case Status.SAVED: {
                return "已保存";
            }
            case Status.BACKED: {
                return "已退订";
            }
            case Status.SUBMITTED: {
                return "已提交";
            }
            case Status.AUDITED: {
                return "已审核";
            }
            case Status.AUDITING: {
                return "审批中";
            }
        }
        return status;
    }

    /**
     * Returns an Android drawable resource ID, with 0 meaning no image: an empty status, BACKED
     * and any unmapped code all give 0.
     */
    @JsonIgnore
    public int getStatusImage() {
        if (TextUtils.isEmpty(status)) {
            return 0;
        }
        switch (status) {
            case Status.SAVED: {
                return R.drawable.status_saved_orange;
            }
            case Status.BACKED: {
                return 0;
            }
            case Status.SUBMITTED: {
                return R.drawable.status_subbmiteed_orange;
            }
            case Status.AUDITED: {
                return R.drawable.status_audited_green;
            }

            case Status.AUDITING: {
                return R.drawable.status_auditing_orange;
            }
        }
        return 0;
    }

    @JsonIgnore
    public String getTypeName() {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        switch (type) {
            case Type.BUY: {
                return "收购";
            }
            case Type.ENTITY_SALE: {
                return "实车寄售";
            }
            case Type.REPLACEMENT: {
                return "置换";
            }
            case Type.NET_SALE: {
                return "网络寄售";
            }
        }
        return type;
    }

    @JsonIgnore
    public boolean isSale() {
        // True only for the two consignment types, codes "2" and "4"; a null type gives false
        // because equals is called on the constant.
        return Type.ENTITY_SALE.equals(type) || Type.NET_SALE.equals(type);
    }

    @JsonIgnore
    public String getVehicleStatusName() {
        if (TextUtils.isEmpty(vehicleStatus)) {
            return null;
        }
        switch (vehicleStatus){
            case VehicleStatus.OUT: {
                return "未入库";
            }
            case VehicleStatus.INTO: {
                return "已入库";
            }
            case VehicleStatus.BACK: {
                return "已退货";
            }
        }
        return vehicleStatus;
    }

    /**
     * Codes stored in vehicleStatus; they are the case labels of getVehicleStatusName.
     */
    public static class VehicleStatus {
        public static final String OUT = "1";
        public static final String INTO = "2";
        public static final String BACK = "3";
    }

    /**
     * Codes stored in status. The values are not in declaration order and none is "1", so compare
     * against these constants rather than by numeric order.
     */
    public static class Status {
        public static final String SAVED = "2";
        public static final String BACKED = "5";
        public static final String SUBMITTED = "3";
        public static final String AUDITED = "4";
        public static final String AUDITING = "6";
    }

    /**
     * 协议类型
     */
    public static class Type {
        /**
         * Declaration order differs from code order; REPLACEMENT is "3" although it is listed
         * first.
         */
        public static final String REPLACEMENT = "3";
        public static final String BUY = "1";
        public static final String ENTITY_SALE = "2";
        public static final String NET_SALE = "4";
    }

    /**
     * These codes are matched by string literals in getPaymentStatusName, not through this class,
     * so changing a value here does not change that mapping.
     */
    public static class PaymentStatus {
        public static final String NO_PAY = "1";
        public static final String PART_PAY = "2";
        public static final String ALL_PAY = "3";
    }
}
