/*
 * Adds, to the detection class fields of CheckProjectType, the list of check items read from the
 * ENTRYS key.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity.check;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CheckProjectPackage extends CheckProjectType {

    @JsonProperty(value = "ENTRYS")
    public List<CheckProject> projectList;

}
