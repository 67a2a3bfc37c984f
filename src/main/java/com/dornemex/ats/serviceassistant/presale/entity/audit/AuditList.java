/*
 * Audit list response: the common fields inherited from RE.Common_EAS plus the audit rows under
 * RESULTDATA.
 */
package com.dornemex.ats.serviceassistant.presale.entity.audit;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

public class AuditList extends RE.Common_EAS {

    @JsonProperty(value = "RESULTDATA")
    public List<AuditBean> auditBeanList;

}
