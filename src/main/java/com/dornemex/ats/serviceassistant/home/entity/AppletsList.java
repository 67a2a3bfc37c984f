/*
 * Jackson response model extending RE.Common: the COMMONLIST array binds to normalList and
 * RESULTLIST binds to allList, both as WorkApp lists.
 */
package com.dornemex.ats.serviceassistant.home.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

public class AppletsList extends RE.Common {

    @JsonProperty(value = "COMMONLIST")
    public List<WorkApp> normalList;

    @JsonProperty(value = "RESULTLIST")
    public List<WorkApp> allList;

}
