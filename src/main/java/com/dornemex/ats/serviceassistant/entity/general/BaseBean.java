package com.dornemex.ats.serviceassistant.entity.general;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 基础资料（F7）的一项：id 与名称。
 * Two items are equal when they have the same class and the same id, so a bean carrying only the
 * id marks the matching item as selected.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseBean {

    @JsonProperty(value = "ID")
    public String id;

    @JsonProperty(value = "NAME")
    public String name;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o.getClass() != this.getClass()) {
            return false;
        } else {
            BaseBean data = (BaseBean) o;
            if (data.id != null && data.id.equals(this.id)) {
                return true;
            }
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
