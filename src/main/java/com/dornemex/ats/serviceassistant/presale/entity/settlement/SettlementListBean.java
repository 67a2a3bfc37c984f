/*
 * One row of the settlement order list: identity, settle date, order status, and collection and
 * vehicle flags as returned by the server, plus helpers that decide which list actions apply. The
 * status int drives getStatusName and canEdit. The string flags noCashEntry, repairWoStatus and
 * isDelivery drive the two button checks, which compare them by exact string equality.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;

public class SettlementListBean implements Serializable{

    /** 车辆已取走 */
    public static final String PAYMENT_RECEIVED = "10";
    /** 车辆未领取 */
    public static final String PAYMENT_NOT_RECEIVED = "9";
    /** 车辆未返修 （本次结算已收款/收款金额为0/车辆已未交出 才允许结算时返修）*/
    public static final String CAR_CAN_NOT_RETURN = "1";
    /** 车辆可返修 （本次结算已收款 或 收款金额为0 才允许结算时返修）*/
    public static final String CAR_CAN_RETURN = "2";
    /** 车辆已返修 （强制返修,将所有的收款金额都改为0）*/
    public static final String CAR_RETURNED = "0";
    /** 车辆不需要返修 （结算时没有勾选要返修的费用项目） */
    public static final String CAR_ALL = "3";

    /**
     * Order status codes held in status. Only SAVED and POSTED make canEdit return true.
     */
    public static final int SAVED = 1;// 已保存
    public static final int POSTED = 2;// 已提交
    public static final int AUDITED = 3;// 已审核
    public static final int SETTLED = 4;// 已结算


    @Param("ID")
    @JsonProperty(value = "ID")
    public String id;
    
    @Param("NUMBER")
    @JsonProperty(value = "NUMBER")
    public String number;
    
    // 结算时间
    @Param("SETTLEDATE")
    @JsonProperty(value = "SETTLEDATE")
    public String settleDate;

    /** 维修工单状态 */
    @JsonProperty(value = "STATUS")
    @Param("STATUS")
    public int status;

    /** 是否收款 1-已收 0-未收 如果结算不成功就返回空 */
    @JsonProperty(value = "NOCASHENTRY")
    public String noCashEntry;
    
    /** 车辆状态 10-车辆已取走 9-车辆未领取 如果结算不成功就返回空 */
    @JsonProperty(value = "REPAIRWOSTATUS")
    public String repairWoStatus;

    /** 是否出门 1-无出门单 0-有出门单 */
    @JsonProperty(value = "ISDELIVERY")
    public String isDelivery;

    /** 车牌号 */
    @JsonProperty(value = "PLATENUM")
    public String plateNum;

    /** vin码 */
    @JsonProperty(value = "VIN")
    public String vin;
    /** 是否自制工单 1-是的 0-不是 */
    @JsonProperty(value = "HASRECEIVINGBILL")
    public String hasReceivingBill;

    /** 客户名称 */
    @JsonProperty(value = "CUSTOMERNAME")
    public String customerName;

    /** 客户电话 */
    @JsonProperty(value = "PHONE")
    public String phone;

    @JsonProperty(value = "NOTRECEIVECASHAMT")
    public double notReceiveCashAmt;

    public String getStatusName(){
        // Unknown values, including the int default 0 when STATUS is absent, give null.
        switch (status){
            case SAVED:
                return "已保存";
            case POSTED:
                return "已提交";
            case AUDITED:
                return "已审核";
            case SETTLED:
                return "已结算";
            default:
                return null;
        }
    }

    /** 是否收款*/
    public boolean showCollectionButton(){
        // Needs an outstanding amount above zero and noCashEntry exactly "0". A null noCashEntry,
        // which the field comment allows after a failed settlement, yields false. For example,
        // 50.0 with "0" gives true, and 50.0 with "1" gives false.
        return notReceiveCashAmt > 0 && "0".equals(noCashEntry);
    }

    /** 是否返厂*/
    public boolean showReturnCarButton(){
        // Returns true for repairWoStatus "10" whatever the other flags are. For "9" it also needs
        // noCashEntry "1" and isDelivery "0". Every other combination, null included, returns
        // false.
        if(PAYMENT_RECEIVED.equals(repairWoStatus)){
            return true;
        }
        if(PAYMENT_NOT_RECEIVED.equals(repairWoStatus) && "1".equals(noCashEntry) && "0".equals(isDelivery)){
            return true;
        }
        return false;
    }

    public boolean canEdit(){
        if(SAVED == status || POSTED == status){
            return true;
        }
        return false;
    }
}
