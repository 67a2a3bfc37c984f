/*
 * Maps one company (org unit) record from the repair service's JSON, using the upper-case keys,
 * and stores it in the ORMLite Company table keyed by orgunitId. serviceType separates EAS
 * companies (1) from repair-service ones.
 */
package com.dornemex.ats.serviceassistant.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 用来区分是汽修汽配的公司
 * 汽修接口返回的表中的各个字段，
 */
@DatabaseTable(tableName = "Company")
public class Company implements Serializable {
    public static final String CSY = "1_1b427a00-d590-439c-a396-db33998573ff";
    public static final String YLKX = "379_3a91c1c0-a7de-47e8-9ca6-57ad63eb4ff3";
    public static final String YLKX_RELEASE = "380_158224fa-41bd-41e2-a610-4622dc17d1c4";

    private static final long serialVersionUID = 1806031520824480915L;
    /**
     * Both the ORGUNITID value and the table's primary key, so the table holds at most one row per
     * org unit id.
     */
    @DatabaseField(id = true)
    @JsonProperty("ORGUNITID")
    public String orgunitId;

    @DatabaseField
    @JsonProperty("ORGUNITNAME")
    public String orgunitName;

    @DatabaseField
    @JsonProperty("ORGUNITNUMBER")
    public String orgunitNumber;

    @DatabaseField
    @JsonProperty("CONTROLUNITID")
    public String controlId;

    /**
     * 服务类型：1 为 EAS 服务，其他为维修服务
     */
    @DatabaseField
    @JsonProperty("SERVICETYPE")
    public int serviceType;

    /**
     * Set when the object is constructed. No JSON key feeds it, so a parsed company carries the
     * time it was parsed.
     */
    @DatabaseField
    public long time = System.currentTimeMillis();
}
