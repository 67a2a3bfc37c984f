/*
 * JSON model of a material category and its child categories, each identified by
 * materialClassNumber rather than by its ID. The JsonIgnore fields hold view state (expanded flag,
 * current and original selection) that stays out of JSON.
 */
package com.dornemex.ats.serviceassistant.entity.warehouse;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MaterialCategory {
    @JsonProperty(value = "MATERIALCLASSNAME")
    public String materialClassName;
    @JsonProperty(value = "MATERIALCLASSID")
    public String materialClassId;
    @JsonProperty(value = "MATERIALCLASSNUMBER")
    public String materialClassNumber;
    /**
     * Three selection states for a category: none, partial or all of its children.
     */
    public static final int NO_SELECT = 0;
    public static final int PART_SELECT = 1;
    public static final int ALL_SELECT = 2;
    @JsonProperty(value = "CHILDS")
    public List<ChildsBean> childs;
    /**
     * Excluded from JSON, so a freshly parsed category starts collapsed, with selectStatus
     * NO_SELECT and originSelectStatus 0, which equals NO_SELECT.
     */
    @JsonIgnore
    public boolean isExpand;
    @JsonIgnore
    public int selectStatus = NO_SELECT;
    @JsonIgnore
    public int originSelectStatus;


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MaterialCategory that = (MaterialCategory) o;

        // Compares by class number, not by id, so two categories with the same number but
        // different ids are equal.
        return !(materialClassNumber == null || !materialClassNumber.equals(that.materialClassNumber));

    }

    @Override
    public int hashCode() {
        return materialClassNumber == null ? 0 : materialClassNumber.hashCode();
    }

    /**
     * Child category with the same number-based equality, plus current and original selected flags
     * that stay out of JSON.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ChildsBean {
        @JsonProperty(value = "MATERIALCLASSID")
        public String materialClassId;
        @JsonProperty(value = "MATERIALCLASSNAME")
        public String materialClassName;
        @JsonProperty(value = "MATERIALCLASSNUMBER")
        public String materialClassNumber;
        @JsonIgnore
        public boolean isSelected;
        @JsonIgnore
        public boolean isOriginSelected;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ChildsBean that = (ChildsBean) o;

            return !(materialClassNumber == null || !materialClassNumber.equals(that.materialClassNumber));

        }

        @Override
        public int hashCode() {
            return materialClassNumber == null ? 0 : materialClassNumber.hashCode();
        }
    }


}
