package com.dornemex.ats.serviceassistant.presale.entity.visit;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

/**
 * A page of lost-sale visit records; the rows come from RESULTDATA.
 */
public class VisitRecordList extends RE.Common_EAS {

    @JsonProperty(value = "RESULTDATA")
    public List<VisiRecordBean> visitRecordList;

}
