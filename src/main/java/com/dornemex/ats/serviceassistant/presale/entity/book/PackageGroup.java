/*
 * Holds one package's ID, code, name, old and current price, and classification from JSON, plus a
 * selection state kept on the client.
 */
package com.dornemex.ats.serviceassistant.presale.entity.book;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 预约项目或零件插图分组
 *
 */
public class PackageGroup implements Serializable{

    /**
     * Selection-state codes run from none (0) through some (1) to all (2). selectStatus is ignored
     * by JSON, so it carries only local state.
     */
    public static final int NO_SELECT = 0;
    public static final int PART_SELECT = 1;
    public static final int ALL_SELECT = 2;

    /**
     * 套餐ID
     */
    @JsonProperty("PKGID")
    public String pkgId;

    /**
     * 套餐编码
     */
    @JsonProperty("PKGNUMBER")
    public String pkgNumber;

    /**
     * 套餐名称
     */
    @JsonProperty("PKGNAME")
    public String pkgName;

    /**
     * 原价
     */
    @JsonProperty("OLDPRICE")
    public double oldPrice;

    /**
     * 现价
     */
    @JsonProperty("PRICE")
    public double price;

    /**
     * 套餐分类 (0,空：普通 2：活动)
     */
    @JsonProperty("CLASSIFY")
    public String classify;

    /**
     * 选择状态
     */
    @JsonIgnore
    public int selectStatus;

    @JsonIgnore
    public boolean isActivityPackage(){
        // Only classify exactly "2" is an activity; null, empty and "0" all mean normal.
        return "2".equals(classify);
    }
}
