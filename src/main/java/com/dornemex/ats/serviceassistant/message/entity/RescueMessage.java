/*
 * Persists a remote-rescue notice in rescue_message, adding vehicle, contact and address columns
 * to Message. None of these fields has a JSON key.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 远程救援推送
 */
@DatabaseTable(tableName = "rescue_message")
public class RescueMessage extends Message {
    @DatabaseField
    public String rescueID; // 救援单 id

    @DatabaseField
    public String plateNumber; // 车牌号

    @DatabaseField
    public String brand; // 品牌

    @DatabaseField
    public String contactPerson; // 联系人姓名

    @DatabaseField
    public String contactPhone; // 联系电话

    @DatabaseField
    public String rescueAddress; // 救援地址

    @DatabaseField
    public String series; // 车系

    @DatabaseField
    public String model; // 车型

    @DatabaseField
    public String cancelReason; // 退回原因

    @DatabaseField
    public int remindType;  // 消息类型，  0:新增 1:退单
    
}
