/*
 * Holds the bill id that Jackson reads from the BILLID key of a JSON reply.
 */
package com.dornemex.ats.serviceassistant.entity.materialsale;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SaveResultFix {

    @JsonProperty(value = "BILLID")
    public String billId;
}
