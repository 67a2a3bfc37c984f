/*
 * Paged list of approval tasks: RE.CommonPage supplies paging, RESULTDATA the ApprovalBean rows,
 * and ALLCOUNT a map of string keys to integer counts.
 */
package com.dornemex.ats.serviceassistant.presale.entity.process;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApprovalList extends RE.CommonPage implements Serializable {

    @JsonProperty("RESULTDATA")
    public List<ApprovalBean> approvalList;

    @JsonProperty("ALLCOUNT")
    public Map<String, Integer> allCount;
}
