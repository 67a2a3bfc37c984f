/*
 * Binds the generic MessageDao to AuditMessage; all queries and updates come from MessageDao, and
 * none are added here.
 */
package com.dornemex.ats.serviceassistant.message.dao;

import com.dornemex.ats.serviceassistant.common.dao.MessageDao;
import com.dornemex.ats.serviceassistant.message.entity.AuditMessage;

public class AuditMessageDao
        extends MessageDao<AuditMessage> {
    public AuditMessageDao() {
        super(AuditMessage.class);
    }
}
