/*
 * Describes a web page's title bar: the title, the back-button behaviour and the right-hand menu
 * items read from the "right" key. Both Back and each RightMenu can carry a goback value and a
 * callback name read from typeCallFunc.
 */
package com.dornemex.ats.serviceassistant.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class WebTitleMenu {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_SEARCH = 2;

    public String title;

    public static class Back {
        /**
         * Boxed Integer, so a missing goback stays null rather than 0.
         */
        public Integer goback;

        @JsonProperty("typeCallFunc")
        public String func;

    }

    public Back back;


    public static class RightMenu {


        /**
         * ICON = TYPE_NONE, 不显示，TYPE_TEXT,显示name, TYPE_SEARCH 显示搜索ICON
         */
        public int type;

        public Integer goback;

        @JsonProperty("typeCallFunc")
        public String method;


        public String name;

        /**
         * 远程图片地址
         */
        public String icon;

        /**
         * 1 已选， 0 未选
         */
        public int status;

        /**
         * 如果需要保存到监听模块，填写uri
         */
        public String uri;

    }

    @JsonProperty("right")
    public List<RightMenu> rightMenus;


}
