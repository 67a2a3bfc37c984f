/*
 * Integer codes 1 to 18 that classify messages, such as appointment, completion, payment, text
 * message, insurance, birthday, repair suggestion, dispatch, audit and conflict messages.
 */
package com.dornemex.ats.serviceassistant.common.constants;

/**
 * The codes run consecutively from 1 to 18 with no gaps or repeats, so a new category needs a
 * value not already taken here, such as 19.
 */
public class MessageKey {

    /**
     * 预约类
     */
    public static final int MESSAGE_TYPE_BOOK = 1;

    /**
     * 完工类
     */
    public static final int MESSAGE_TYPE_COMPLETE = 2;

    /**
     * 结算类
     */
    public static final int MESSAGE_TYPE_PAY = 3;

    /**
     * 短信类
     */
    public static final int MESSAGE_TYPE_MESSAGE = 4;

    /**
     * 保险类
     */
    public static final int MESSAGE_TYPE_INSURANCE = 5;

    /**
     * 车辆队年检类
     */
    public static final int MESSAGE_TYPE_ANNUAL = 6;

    /**
     * 生日类
     */
    public static final int MESSAGE_TYPE_BIRTHDAY = 7;

    /**
     * 套餐类
     */
    public static final int MESSAGE_TYPE_SET_MEAL = 8;

    /**
     * 余额类
     */
    public static final int MESSAGE_TYPE_BALANCE = 9;

    /**
     * 维修建议
     */
    public static final int MESSAGE_TYPE_SUGGEST = 10;

    /**
     * 车辆队保养
     */
    public static final int MESSAGE_TYPE_UPKEEP = 11;

    /**
     * 车辆队救援
     */
    public static final int MESSAGE_TYPE_RESCUE = 12;

    /**
     * 工单收银类
     */
    public static final int MESSAGE_TYPE_RECEIPT_CHANGE = 13;

    /**
     * 工单派工
     */
    public static final int MESSAGE_TYPE_DISPATCH = 14;

    /**
     * 活动
     */
    public static final int MESSAGE_TYPE_ACTION = 15;

    /**
     * 审核
     */
    public static final int MESSAGE_TYPE_AUDIT = 16;

    /**
     * 车辆队驾驶证将过期类
     */
    public static final int MESSAGE_TYPE_DRIVE = 17;

    /**
     * 冲突消息
     */
    public static final int MESSAGE_TYPE_CONFLICT = 18;
}
