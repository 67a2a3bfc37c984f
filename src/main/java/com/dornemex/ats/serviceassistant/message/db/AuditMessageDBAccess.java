/*
 * Binds the AuditMessage entity to the shared data access of BaseRemindDBAccess and adds no
 * queries of its own.
 */
package com.dornemex.ats.serviceassistant.message.db;

import com.dornemex.ats.serviceassistant.common.db.BaseRemindDBAccess;
import com.dornemex.ats.serviceassistant.message.entity.AuditMessage;

public class AuditMessageDBAccess extends BaseRemindDBAccess<AuditMessage> {
    public AuditMessageDBAccess() {
        super(AuditMessage.class);
    }
}
