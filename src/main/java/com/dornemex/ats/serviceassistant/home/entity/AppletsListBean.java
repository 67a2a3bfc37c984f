/*
 * Holds a response whose RESULTLIST and COMMONLIST arrays Jackson binds to allList and normalList,
 * each a list of WorkApp.
 */
package com.dornemex.ats.serviceassistant.home.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

public class AppletsListBean extends RE.Common {

    @JsonProperty(value = "RESULTLIST")
    public List<WorkApp> allList;

    @JsonProperty(value = "COMMONLIST")
    public List<WorkApp> normalList;

}
