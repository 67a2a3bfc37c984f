/*
 * Approval task read from upper-case JSON keys into strings, with no ORMLite table of its own. Its
 * String receiveTime and createTime hide the inherited fields of the same names, so code reading
 * through a Message reference sees the parent's values instead.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApprovalMessage extends Message {
    //EAS单号
    @JsonProperty(value = "EASNUMBER")
    public String easNumber;

    //任务分配ID
    @JsonProperty(value = "ASSIGNID")
    public String assignId;

    //流程实例ID
    @JsonProperty(value = "PROCINSTID")
    public String procInstId;

    //业务对象ID
    @JsonProperty(value = "BIZOBJID")
    public String bizObjId;

    //收到时间
    @JsonProperty(value = "RECEIVETIME")
    public String receiveTime;

    //发起时间
    @JsonProperty(value = "CREATETIME")
    public String createTime;

    //组织ID
    @JsonProperty(value = "ORGUNITID")
    public String orgunitId;
}
