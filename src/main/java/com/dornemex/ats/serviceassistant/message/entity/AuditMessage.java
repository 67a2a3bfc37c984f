package com.dornemex.ats.serviceassistant.message.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//审核信息
@DatabaseTable(tableName = "audit_message")
public class AuditMessage extends Message {

    //单据类型
    @DatabaseField
    public String billType;

    //系列名称
    @DatabaseField
    public String seriesName;

    //单据编号
    @DatabaseField
    public String billId;

    //客户ID
    @DatabaseField
    public String custID;

    //客户名称
    @DatabaseField
    public String custName;

    //审核状态
    @DatabaseField
    public int status;

    //业务员开单人
    @DatabaseField
    public String personName;

    //审核类型
    @DatabaseField
    public int auditType;

    //金额
    @DatabaseField
    public double amount;

    //备注
    @DatabaseField
    public String remark;
    //请求时间
    @DatabaseField
    public String requestTime;

    //审核步骤ID
    @DatabaseField
    public String auditStepID;

    //描述（说明）
    @DatabaseField
    public String desciption;
}
