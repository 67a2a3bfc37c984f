/*
 * Holds the TAGS list read from JSON, where each Tag has an ID, a name and an isSelect int flag.
 */
package com.dornemex.ats.serviceassistant.entity.member;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class MemberTag implements Serializable{

    @JsonProperty(value = "TAGS")
    public List<Tag> tagList;

    public static class Tag{
        @JsonProperty(value = "ID")
        public String id;
        @JsonProperty(value = "NAME")
        public String name;
        @JsonProperty(value = "ISSELECT")
        public int isSelect;
    }

}
