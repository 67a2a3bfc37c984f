/*
 * Test-drive message stored in table Drive_message. It holds contact details, drive time and type,
 * an integer quantity, a cancel reason, a receipt id and a notice message type, each as an ORMLite
 * column.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Drive_message")
public class DriveMessage extends Message {

    //类型
    @DatabaseField
    public String type;

    //联系人
    @DatabaseField
    public String contactPerson;

    //联系人电话
    @DatabaseField
    public String contactPhone;

    //试驾时间
    @DatabaseField
    public String testDriveTime;

    //试驾类型
    @DatabaseField
    public String testDriveType;

    //试驾数量
    @DatabaseField
    public int qty;

    //试驾取消原因
    @DatabaseField
    public String cancelReason;

    @DatabaseField
    public String receiptID;

    @DatabaseField
    public String noticeMsgType;

}
