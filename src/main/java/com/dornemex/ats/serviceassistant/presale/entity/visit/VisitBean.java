package com.dornemex.ats.serviceassistant.presale.entity.visit;

import com.dornemex.ats.serviceassistant.presale.entity.audit.AuditBean;

/**
 * One row of the lost-sale visit list. It is the same lost-sale bill row as AuditBean (id, lost
 * id and number, customer, phone, stage, consultant and intent models), bound from the same keys.
 */
public class VisitBean extends AuditBean {
}
