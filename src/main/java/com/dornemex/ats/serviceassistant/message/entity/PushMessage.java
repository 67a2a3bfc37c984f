/*
 * Serializable holder for push text, title, type and conversation references. It has no ORMLite or
 * Jackson annotations.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import java.io.Serializable;

public class PushMessage implements Serializable{

    public String message;
    public String title;

    public String personType;
    public int id;
    public int type;

    // 会话id
    public int conversationID;
    // 聊天内容id
    public String contentID;

    public PushMessage() {
        // hashCode is not redefined here, so id starts as the identity hash of the new instance, a
        // value unrelated to any stored row.
        this.id = hashCode();
    }

}
