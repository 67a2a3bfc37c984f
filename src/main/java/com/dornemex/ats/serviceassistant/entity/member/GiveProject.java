/*
 * Holds one gifted project line read from JSON and can be copied through clone; fields whose keys
 * are absent keep their initial values.
 */
package com.dornemex.ats.serviceassistant.entity.member;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GiveProject implements Cloneable {

    /**
     * 项目编码
     */
    @JsonProperty(value = "PROJECTID")
    public String id;
    @JsonProperty(value = "PROJECTNAME")
    public String name;
    /**
     * Stays 1 when the JSON has no PRESENTTIMES key, because Jackson only sets the keys it finds;
     * type below stays 1 the same way.
     */
    @JsonProperty(value = "PRESENTTIMES")
    public int giveCount = 1;

    @JsonProperty(value = "ENDDATE")
    public String effectiveDate;
    @JsonProperty(value = "PROJECTCLASSID")
    public String projectClassId;

    /**
     * 有效期类型，按天按月
     */
    @JsonProperty(value = "EFFECTIVEDATE")
    public int month;
    @JsonProperty(value = "TYPE")
    public int type = 1;


    /**
     * All fields are primitives or Strings, so the shallow copy from Object.clone is independent
     * of the original.
     */
    @Override
    public GiveProject clone() throws CloneNotSupportedException {
        return (GiveProject) super.clone();
    }
}
