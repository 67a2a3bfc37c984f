/*
 * Booking message stored in table book_message. On top of the inherited Message columns it carries
 * the booking id, type, integer status, contact, phone, plate, booking time and cancel reason.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "book_message")
public class BookMessage extends Message {

    //单据编号
    @DatabaseField
    public String bookingID;
    //单据类型
    @DatabaseField
    public String type;
    //预约状态
    @DatabaseField
    public int bookStatus;
    //联系人
    @DatabaseField
    public String contactPerson;
    //电话
    @DatabaseField
    public String phone;
    //车牌
    @DatabaseField
    public String plateNumberFill;
    //预约时间
    @DatabaseField
    public String bookingDate;
    //取消原因
    @DatabaseField
    public String cancelReason;

    @Override
    public String toString(){
        // Debug text lists the booking fields first, then the inherited readStatus, title,
        // receiveTime and createTime. The booking id is printed under the label repairBookingID,
        // not bookingID, so search logs for that label.
        return "BookMessage{" +
                "repairBookingID='" + bookingID + '\'' +
                ", type='" + type + '\'' +
                ", bookStatus=" + bookStatus +
                ", contactPerson='" + contactPerson + '\'' +
                ", phone='" + phone + '\'' +
                ", plateNumberFill='" + plateNumberFill + '\'' +
                ", bookingDate='" + bookingDate + '\'' +
                ", cancelReason='" + cancelReason + '\'' +
                ", readStatus=" + readStatus +
                ", title='" + title + '\'' +
                ", receiveTime=" + receiveTime +
                ", createTime=" + createTime +
                '}';
    }
}
