/*
 * Detail of an activity as Jackson reads it: materials under MATERIALLIST and projects under
 * ITEMLIST.
 */
package com.dornemex.ats.serviceassistant.presale.entity.book;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ActivityDetail {

    @JsonProperty(value = "MATERIALLIST")
    public List<BookMaterial> materialList;

    @JsonProperty(value = "ITEMLIST")
    public List<BookProject> projectList;

}
