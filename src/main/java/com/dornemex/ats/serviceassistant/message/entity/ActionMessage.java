/*
 * ORMLite message row in table Action_message that adds a contact's name and type and an integer
 * count to the inherited Message columns.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//备注信息
@DatabaseTable(tableName = "Action_message")
public class ActionMessage extends Message {

    //联系人信息
    @DatabaseField
    public String personName;
    @DatabaseField
    public String personType;
    //统计信息
    @DatabaseField
    public int count;
}
