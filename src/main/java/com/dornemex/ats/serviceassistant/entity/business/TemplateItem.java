/*
 * A template entry from JSON that bundles lists of projects and materials with a total amount.
 * isCheck, isShowChildren and mergeList carry list state next to the data, and mergeList starts as
 * an empty list. equals compares id alone.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TemplateItem implements Serializable {
    @JsonProperty("ID")
    public String id;
    @JsonProperty("NAME")
    public String name;
    @JsonProperty("NUMBER")
    public String number;
    @JsonProperty("PROJECTS")
    public List<Project> projects;
    @JsonProperty("MATERIALS")
    public List<Material> materials;
    @JsonProperty("AMOUNT")
    public double amount;

    public boolean isCheck;
    public boolean isShowChildren;
    public List<Object> mergeList = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TemplateItem item = (TemplateItem) o;

        // This calls id.equals, so the receiver's id must be non-null; the other item's id may be
        // null.
        return id.equals(item.id);

    }
}
