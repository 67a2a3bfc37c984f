/*
 * Wraps a plate-recognition response: log_id, plus the words_result object mapped to PlateBean.
 * Unknown JSON keys are ignored.
 */
package com.dornemex.ats.serviceassistant.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LicencePlate {
    public long log_id;

    /**
     * number color
     */
    @JsonProperty("words_result")
    public PlateBean plateBean;
}
