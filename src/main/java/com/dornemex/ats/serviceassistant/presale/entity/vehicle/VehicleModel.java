/*
 * Serializable vehicle model entry with a count; isChecked has no @JsonProperty and holds a local
 * selected state.
 */
package com.dornemex.ats.serviceassistant.presale.entity.vehicle;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class VehicleModel implements Serializable {

    @JsonProperty("MODELID")
    public String modelId;

    @JsonProperty("MODELNAME")
    public String modelName;

    @JsonProperty("MODELCOUNT")
    public int modelCount;

    //选中状态
    public boolean isChecked;

}
