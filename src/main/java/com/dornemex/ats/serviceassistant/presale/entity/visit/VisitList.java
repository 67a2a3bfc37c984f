package com.dornemex.ats.serviceassistant.presale.entity.visit;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

/**
 * A page of lost-sale customers not yet visited; the rows come from RESULTDATA, and MC008 tells
 * whether phone numbers are masked.
 */
public class VisitList extends RE.Common_EAS {

    @JsonProperty(value = "RESULTDATA")
    public List<VisitBean> visitBeanList;

}
