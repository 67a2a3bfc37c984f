/*
 * Dispatch message stored in table dispatch_message. It adds an integer bill type plus the
 * work-order id, receptionist, plate, maintenance type, VIN, a number and a member id as strings
 * to the inherited Message columns.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "dispatch_message")
public class DispatchMessage extends Message {

    //单据类型 int
    @DatabaseField
    public int type;

    //工单（调度单）id
    @DatabaseField
    public String receiptID;

    //接待人员
    @DatabaseField
    public String personName;

    //车牌号
    @DatabaseField
    public String plateNumber;

    //维修类型编号
    @DatabaseField
    public String maintainTypeNumber;

    //vin
    @DatabaseField
    public String vin;

    //编号
    @DatabaseField
    public String number;

    //memberID
    @DatabaseField
    public String memberID;


}
