/*
 * Base record for the persisted push messages. It holds a generated local id, the server message
 * and receiver ids, the creation and receipt times, display text and a read flag, all as ORMLite
 * columns, and Jackson fills the keyed ones from JSON. Subclasses add their own columns and may
 * change how CREATETIME is parsed. Equality and hashing use only id, personID and serverMsgID, so
 * two objects with the same ids compare equal even when their content differs.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Message implements Serializable {
    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField
    @JsonProperty("WXID")
    public String serverMsgID; // 服务器推送消息 id

    @DatabaseField
    @JsonProperty("PERSONID")
    public String personID; // 接收人 id

    @DatabaseField
    @JsonProperty("CREATETIME")
    public long createTime;

    @DatabaseField
    public long receiveTime = System.currentTimeMillis(); // 消息本地收取时间

    @JsonProperty("TITLE")
    @DatabaseField
    public String title;   //消息显示的主要字段

    @JsonProperty("CONTENT")
    @DatabaseField
    public String content; //消息的具体内容

    @DatabaseField
    public int readStatus = 0; // 读取状态 0 未读  1 已读

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means objects of different subclasses are never equal, even with
        // identical ids.
        if (o == null || getClass() != o.getClass()) return false;

        Message message = (Message) o;

        if (id != message.id) return false;
        if (personID != null ? !personID.equals(message.personID) : message.personID != null) return false;
        if (serverMsgID != null ? !serverMsgID.equals(message.serverMsgID) : message.serverMsgID != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Built from the same fields that equals() compares, so equal objects share a hash code.
        int result = id;
        result = 31 * result + (personID != null ? personID.hashCode() : 0);
        result = 31 * result + (serverMsgID != null ? serverMsgID.hashCode() : 0);
        return result;
    }
}
