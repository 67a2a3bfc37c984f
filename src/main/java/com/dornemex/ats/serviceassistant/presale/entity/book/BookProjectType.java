/*
 * Describes an item group from JSON and decides whether an item belongs to it by long-code prefix;
 * selectedCount is kept locally for the UI.
 */
package com.dornemex.ats.serviceassistant.presale.entity.book;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 项目分类 <br/>
 *
 */
public class BookProjectType {

    /**
     * 分类id
     */
    @JsonProperty("GROUPID")
    public String groupId;

    /**
     * 分类名称
     */
    @JsonProperty("GROUPNAME")
    public String groupName;

    /**
     * 分类编号
     */
    @JsonProperty("GROUPNUMBER")
    public String groupNumber;

    /**
     * 分组长编码
     */
    @JsonProperty("GROUPLONGNUMBER")
    public String groupLongNumber;

    /**
     * 选中的项目数量
     */
    @JsonIgnore
    public int selectedCount;

    /**
     * 是否属于同一分类（分组键）
     */
    @JsonIgnore
    public boolean isSameType(String itemLongNumber) {
        // An item with no long code belongs only to the group named 其他. Other groups need both
        // codes non-empty and the item code to start with the group code, so group 01.02 holds
        // item 01.02.003.
        if (TextUtils.isEmpty(itemLongNumber) && "其他".equals(groupName)) {
            return true;
        }
        return !(TextUtils.isEmpty(groupLongNumber) || TextUtils.isEmpty(itemLongNumber)) && itemLongNumber.startsWith(groupLongNumber);
    }

}
