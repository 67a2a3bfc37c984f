/*
 * Response bean that maps the REPAIRWONUMBER JSON key onto a field, alongside whatever RE.Common
 * declares.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

public class SubmitResult extends RE.Common {
    @JsonProperty("REPAIRWONUMBER")
    public String repairwonumber;
}
