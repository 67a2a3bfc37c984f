/*
 * Holds one detection class, with its id, name and item count read from JSON; CheckProjectPackage
 * extends it with the items themselves.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity.check;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CheckProjectType implements Serializable{
    @JsonProperty(value = "DETECTIONCLASSID")
    public String detectionclassId;

    @JsonProperty(value = "DETECTIONCLASSNAME")
    public String detectionClassName;

    @JsonProperty(value = "DETECTIONITEMCOUNT")
    public int detectionItemCount;

}
