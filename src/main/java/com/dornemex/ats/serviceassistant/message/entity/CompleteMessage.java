/*
 * Repair-completion message stored in table complete_message. It keeps the maintenance type,
 * completion time, member and on-site contact details, plate and VIN, all as strings, with the
 * completion time left as unparsed text.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "complete_message")
public class CompleteMessage extends Message {

    //维修类型编号
    @DatabaseField
    public String maintainTypeNumber;
    //完工时间
    @DatabaseField
    public String completeTime;
    //客户电话
    @DatabaseField
    public String memberPhone;
    //客户名字
    @DatabaseField
    public String memberName;

    @DatabaseField
    public String memberId;

    //进厂联系人
    @DatabaseField
    public String contactName;

    //联系人电话
    @DatabaseField
    public String contactPhone;

    //车牌
    @DatabaseField
    public String plateNumberFill;
    //vin
    @DatabaseField
    public String vin;

}
