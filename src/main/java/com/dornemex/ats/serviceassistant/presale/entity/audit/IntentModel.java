/*
 * One intended car series, with its id and name bound by Jackson from SERIESID and SERIESNAME.
 */
package com.dornemex.ats.serviceassistant.presale.entity.audit;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IntentModel {

    @JsonProperty(value = "SERIESID")
    public String seriesId;

    @JsonProperty(value = "SERIESNAME")
    public String seriesName;

}
