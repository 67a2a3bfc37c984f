/*
 * Request body for approving or rejecting one task, identified by ASSIGNID and BIZOBJID, with the
 * same upper-case names given to Jackson and @Param.
 */
package com.dornemex.ats.serviceassistant.presale.entity.process;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApprovalPost {

    @JsonProperty("ASSIGNID")
    @Param("ASSIGNID")
    public String assignId;

    @JsonProperty("BIZOBJID")
    @Param("BIZOBJID")
    public String bizObjId;

    /**
     * Primitive boolean, so an unset value sends false.
     */
    @JsonProperty("ISPASS")
    @Param("ISPASS")
    public boolean isPass;

    @JsonProperty("OPINION")
    @Param("OPINION")
    public String opinion;

    @JsonProperty("DECISIONCONTENT")
    @Param("DECISIONCONTENT")
    public String decisionContent;

    @JsonProperty("DECISIONVALUE")
    @Param("DECISIONVALUE")
    public String decisionValue;
}
