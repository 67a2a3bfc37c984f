/*
 * Maps one call record to the ORMLite table call_info, keyed by the string id. Each row holds the
 * caller name, date, duration, type and follow flag, plus an optional order type and order id. The
 * six-argument constructor fills the order fields with 0 and null.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "call_info")
public class CallInfo {
    @DatabaseField
    public String  name;
    /**
     * Primary key column; ORMLite finds, updates and deletes rows by this value.
     */
    @DatabaseField(id = true)
    public String  id;
    @DatabaseField
    public long    date;
    @DatabaseField
    public int     duration;
    @DatabaseField
    public int     type;
    @DatabaseField
    public int     isFollow;
    //订单类型
    @DatabaseField
    public int orderType;
    //订单id
    @DatabaseField
    public String orderId;

    public CallInfo(){
    }

    public CallInfo(String name, String id, long date, int duration, int type, int isFollow) {
        this(name, id, date, duration, type, isFollow, 0, null);
    }
    public CallInfo(String name, String id, long date, int duration, int type, int isFollow, int orderType, String orderId) {
        this.name = name;
        this.id = id;
        this.date = date;
        this.duration = duration;
        this.type = type;
        this.isFollow = isFollow;
        this.orderType = orderType;
        this.orderId = orderId;
    }
}
