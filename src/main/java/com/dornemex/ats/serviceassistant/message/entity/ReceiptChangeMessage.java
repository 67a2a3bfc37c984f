/*
 * Holds a receipt-change notice: the repair decision, the added amount and the project lists, as
 * ORMLite columns. Without @DatabaseTable, ORMLite derives the table name from the class, and no
 * field has a JSON key.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * 进厂变变更推送
 */
public class ReceiptChangeMessage extends Message {

    @DatabaseField
    public String receiptID; // 进厂单id

    @DatabaseField
    public String plateNumber; // 车牌号

    @DatabaseField
    public String personName; // 联系人姓名

    @DatabaseField
    public String contactPhone; // 联系电话

    @DatabaseField
    public String contactPerson; // 联系人

    @DatabaseField
    public double addAmount; //新增金额

    @DatabaseField
    public int type; // 是否安排维修 0 安排维修 1 不安排维修

    @DatabaseField
    public String reason; // 未安排原因

    @DatabaseField
    public String refuseProject; // 不同意项目

    @DatabaseField
    public String addProject; // 追加维修项目

    @DatabaseField
    public String agreeProject; // 追加同意项目

    @DatabaseField
    public int isWxRemind; // 是否需要微信提醒
}
