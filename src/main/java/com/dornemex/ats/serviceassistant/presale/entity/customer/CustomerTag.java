/*
 * Represents a customer tag that is exchanged by JSON and sent as Param fields, with a local
 * selection state that is never transmitted.
 */
package com.dornemex.ats.serviceassistant.presale.entity.customer;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;

public class CustomerTag implements Serializable
{
    /**
     * 标签ID
     */
    @JsonProperty(value = "TAGID")
    @Param("TAGID")
    public String id;

    /**
     * 标签名称
     */
    @JsonProperty(value = "TAGNAME")
    @Param("TAGNAME")
    public String name;

    /**
     * 是否处于选择状态
     * 非终端传输
     */
    @JsonIgnore
    public int isSelect;

    /**
     * Two tags are equal when their ids match or when their names match. For example, two tags
     * with different ids but the same name "VIP" compare equal. The selection state does not
     * affect equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj == this) {
            return true;
        }
        if (obj != null && obj.getClass() == this.getClass()) {
            CustomerTag tag = (CustomerTag) obj;
            return tag.id.equals(id) || tag.name.equals(name);
        }
        // Any object of a different class falls back to Object's identity comparison.
        return super.equals(obj);
    }
}
