/*
 * Holds work order type names as strings and two separate sets of integer codes. Appointment
 * statuses run from 1 to 5, and work order statuses run from 1 to 10, from newly saved through
 * submitted, dispatched and completed to settled and delivered.
 */
package com.dornemex.ats.serviceassistant.common.constants;

/**
 * The two code sets overlap in value, so a number such as 3 means arrived at the store or awaiting
 * vehicle intake depending on which status field it came from.
 */
public class AllReceiptStatus {

    //工单类型

    /**快修工单*/
    public static final String QUICK_REPAIR = "QUICKREPAIR";

    /**存取车工单*/
    public static final String REPAIR = "REPAIR";

    /**救援工单*/
    public static final String RESCUE = "RESCUE";
    /**卡券工单  */
    public static final String TIMESCARD_RECEIPT = "TIMESCARDRECEIPT";

    /**充值工单  */
    public static final String RECHARGE_RECEIPT = "RECHARGERECEIPT";


    //预约状态

    /**存为新预约  */
    public static final int BOOK_STATUS_SAVE = 1;

    /**已预约  */
    public static final int BOOK_STATUS_ORDER = 2;

    /**已来店  */
    public static final int BOOK_STATUS_COME = 3;

    /**已取消 */
    public static final int BOOK_STATUS_CANCEL = 4;

    /**已过期 */
    public static final int BOOK_STATUS_OUTDATE = 5;

    //工单状态

    /** 新存工单  */
    public static final int RECEIPT_STATUS_SAVE = 1;

    /** 已提交  */
    public static final int RECEIPT_STATUS_COMMIT = 2;

    /** 待接车 */
    public static final int RECEIPT_STATUS_AUDIT = 3;

    /** 派工中 */
    public static final int RECEIPT_STATUS_DISPATCHING = 4;

    /** 生产中 */
    public static final int RECEIPT_STATUS_DISPATCHED = 5;

    /** 待交车*/
    public static final int RECEIPT_STATUS_REQUISITION = 6;

    /** 已完工  */
    public static final int RECEIPT_STATUS_COMPLETED = 7;


    /** 已结算  */
    public static final int RECEIPT_STATUS_PAYMENT = 8;

    /** 已交车  */
    public static final int RECEIPT_STATUS_DELIVERY = 9;

    /**
     * Code 10 extends the work order sequence past delivered (9) and carries no description here.
     */
    public static final int RECEIPT_STATUS_IN_PAYMENT = 10;

}
