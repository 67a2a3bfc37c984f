/*
 * Extends RE.CommonPage with an MC008 string and the RESULTDATA array, which Jackson reads into
 * AgentListBean rows.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

public class AgentOrderList extends RE.CommonPage {

    @JsonProperty(value = "MC008")
    public String MC008;
    
    @JsonProperty(value = "RESULTDATA")
    public List<AgentListBean> agentListBeans;
    
}
