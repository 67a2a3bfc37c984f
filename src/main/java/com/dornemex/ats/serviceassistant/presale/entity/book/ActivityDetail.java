package com.dornemex.ats.serviceassistant.presale.entity.book;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The materials and projects in one activity.
 */
public class ActivityDetail {

    @JsonProperty(a = "MATERIALLIST")
    public List<BookMaterial> materialList;

    @JsonProperty(a = "ITEMLIST")
    public List<BookProject> projectList;

}
