/*
 * Persists an approval notice in new_audit_message. Its own fields carry no JSON keys, so only the
 * inherited Message fields have explicit Jackson mappings.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 新的审批时间通知（微信推送）
 */
@DatabaseTable(tableName = "new_audit_message")
public class NewAuditMessage extends Message {
    @DatabaseField
    public int auditType; // 审批类型

    @DatabaseField
    public String orgunitId;

    @DatabaseField
    public String contentNames;

    @DatabaseField
    public String contentValues;

    @DatabaseField
    public String billId;
}
