/*
 * Binds a check report reply: the BUYPROTOCOL object into a CheckReportBase and the
 * VEHICLEPROCEDURE array into a list of Procedure entries.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity.agreement;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.secondcar.entity.Procedure;

import java.util.ArrayList;

public class CheckReportDetail {
    @JsonProperty(value = "BUYPROTOCOL")
    public CheckReportBase base;
    @JsonProperty(value = "VEHICLEPROCEDURE")
    public ArrayList<Procedure> procedureList;
}
