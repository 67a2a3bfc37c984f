/*
 * Reads RESULTDATA into a list of FollowRecord groups and extends RE.Common.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

public class FollowRecordsResult extends RE.Common {

    @JsonProperty(value = "RESULTDATA")
    public List<FollowRecord> waterfallsList;


}
