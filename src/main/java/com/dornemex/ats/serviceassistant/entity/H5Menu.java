/*
 * Describes a menu read from JSON with Jackson: one back entry plus a list of right-side entries
 * taken from the key "right", each entry's callback name read from "typeCallFunc".
 */
package com.dornemex.ats.serviceassistant.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class H5Menu {
    public BackMenu back;
    @JsonProperty("right")
    public List<RightMenu> menuList;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_SAVE = 2;
    public static final int TYPE_EDIT = 3;

    public static class BackMenu {
        public Integer goback;
        @JsonProperty("typeCallFunc")
        public String func;
    }

    public static class RightMenu {
        public String name;
        public String uri;
        public int type;
        public Integer goback;
        @JsonProperty("typeCallFunc")
        public String func;
    }
}
