/*
 * ORMLite-persisted row of the MsgBook table holding booking and creation dates, plate, title,
 * contact, cancel reason, person, status and type. Each annotated field is stored as a column.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "MsgBook")
public class MsgBook {

    @DatabaseField(generatedId = true)
    public int msgID = hashCode();
    
    @DatabaseField
    public String repairBookingID;

    /**
     * Dates are kept as Strings, so any ordering or comparison on them is textual.
     */
    @DatabaseField
    public String bookingDate;

    @DatabaseField
    public String plateNumberFill;

    @DatabaseField
    public String title;

    @DatabaseField
    public String contactPerson;

    @DatabaseField
    public String phone;

    @DatabaseField
    public String createDate;

    @DatabaseField
    public String cancelReason;

    @DatabaseField
    public String personId;

    @DatabaseField
    public int status;
    
    @DatabaseField
    public String type;

}
