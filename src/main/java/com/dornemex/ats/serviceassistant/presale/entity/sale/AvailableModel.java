/*
 * Carries a model name and a series name read from the MODELNAME and SERIESNAME keys, and
 * implements Serializable.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class AvailableModel implements Serializable {

    @JsonProperty(value = "MODELNAME")
    public String modelName;

    @JsonProperty(value = "SERIESNAME")
    public String seriesName;
}
