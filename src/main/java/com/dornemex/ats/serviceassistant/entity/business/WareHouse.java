/*
 * A warehouse read from JSON, with 0/1 integer flags for the default warehouse and for whether
 * storage locations are used. It keeps selection state outside JSON, compared against NO_SELECT,
 * PART_SELECT and ALL_SELECT. equals and hashCode are keyed on id.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 仓库
 */
public class WareHouse implements Serializable {
    @JsonProperty("ID")
    public String id;
    @JsonProperty("NAME")
    public String name;
    @JsonProperty("NUMBER")
    public String number;

    @JsonProperty("ISDEFAULT")
    public int isDefault; // 0 否  1是
    @JsonProperty("ISUSEWHSET")
    public int isHasSpace;//0 不启用  1启用
    @JsonProperty("WAREHOUSETYPE")
    public int isHouseOwner;//判断仓库所属的字段
    @JsonIgnore //判断结果是 部分选中 或 全选 或 未选中
    public int selectStatus;
    @JsonIgnore
    public int originSelectStatus;
    @JsonIgnore
    public int filterSelected;


    /**
     * Equal when o is any WareHouse, subclasses included, with the same non-null id. Otherwise it
     * falls back to Object.equals, which is plain identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof WareHouse) {
            WareHouse wareHouse = (WareHouse) o;
            if (id != null && id.equals(wareHouse.id)) {
                return true;
            }
        }
        return super.equals(o);
    }

    public static final int NO_SELECT = 0;//未选中

    public static final int PART_SELECT = 1;//选中部分

    public static final int ALL_SELECT = 2;//全选

    @Override
    public int hashCode() {

        return id == null ? 0 : id.hashCode();
    }
}
