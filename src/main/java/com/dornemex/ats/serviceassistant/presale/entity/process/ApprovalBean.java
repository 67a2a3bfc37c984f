/*
 * One approval task row bound from JSON, with unknown keys skipped and Java serialization
 * supported. Every field is a raw String except the receiver names, so ids, states, flags and
 * times reach callers exactly as the server sent them.
 */
package com.dornemex.ats.serviceassistant.presale.entity.process;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApprovalBean implements Serializable{

    @JsonProperty("ASSIGNID")
    public String assignId;

    @JsonProperty("BIZOBJID")
    public String bizObjId;

    @JsonProperty("BILLNUMBER")
    public String billNumber;

    @JsonProperty("TITLE")
    public String title;

    @JsonProperty("PROCINSTID")
    public String procInstId;

    @JsonProperty("TYPE")
    public String type;

    @JsonProperty("STATE")
    public String state;

    @JsonProperty("PROCDEFNAME")
    public String procDefName;

    @JsonProperty("SENDERID")
    public String senderId;

    @JsonProperty("SENDERNAME")
    public String senderName;

    @JsonProperty("RECEIVERUSERID")
    public String receiverUserId;

    /**
     * Bound as a String array, unlike receiverUserId, so with default Jackson settings the JSON
     * value must be an array.
     */
    @JsonProperty("RECEIVERUSERNAME")
    public String[] receiverUsername;

    /**
     * Time values stay as the server's strings; nothing here parses them as dates.
     */
    @JsonProperty("CREATETIME")
    public String createTime;

    @JsonProperty("RECEIVETIME")
    public String receiveTime;

    @JsonProperty("COMPLETETIME")
    public String completeTime;

    @JsonProperty("DEALTIME")
    public String dealTime;

    @JsonProperty("CONTENT")
    public String content;

    /**
     * ISREAD, ISAPPROVE and ISMANUALDECISION are kept as text with no boolean parsing, so callers
     * compare the server's string.
     */
    @JsonProperty("ISREAD")
    public String isRead;

    @JsonProperty("ISAPPROVE")
    public String isApprove;

    @JsonProperty("ISMANUALDECISION")
    public String isManualDecision;
}
