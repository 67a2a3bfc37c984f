/*
 * Represents a POS machine read from JSON by id and name, with equality by id.
 */
package com.dornemex.ats.serviceassistant.entity.repair;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * pos机实体类
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class PosMachine implements Serializable {

    public static final int TYPE_SWIPING = 4;//刷卡
    public static final int TYPE_SCAN = 5;//扫描

	@JsonProperty(value = "ID")
	public  String posId;
	
    /**
     * pos名称
     */
    @JsonProperty(value = "NAME")
    public String posName;

    /**
     * Instances are equal when their classes match and their posIds are equal, whatever their
     * names; a null posId makes an instance equal only to itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PosMachine that = (PosMachine) o;

        return posId != null ? posId.equals(that.posId) : false;
    }
}
