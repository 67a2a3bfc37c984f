/*
 * Envelope for one forwarded batch. It holds the server id, creation time, read flag and forwarder
 * as raw strings, and MSGS parsed into a list of ForwardMessage items; unknown JSON keys are
 * ignored.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 转发信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForwardMessages {
    @JsonProperty(value = "CREATETIME")
    public String createTime;
    //唯一标识，服务端给的值
    @JsonProperty(value = "WXID")
    public String serverMsgID;
    @JsonProperty(value = "ISREAD")
    public String isRead;
    @JsonProperty(value = "PERSONNAME")
    public String personName;
    @JsonProperty(value = "MSGS")
    public List<ForwardMessage> messages;
}
