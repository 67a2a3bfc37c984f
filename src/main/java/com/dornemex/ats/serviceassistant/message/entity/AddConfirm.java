/*
 * Message row stored in table AddConfirm_message and filled by Jackson from upper-case JSON keys
 * such as REPAIRID, PLATENUM and VIN. The annotation makes keys with no matching property get
 * skipped instead of failing the whole parse.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;

@DatabaseTable(tableName = "AddConfirm_message")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddConfirm extends Message {
    @DatabaseField
    @JsonProperty(value = "REPAIRID")
    public String repairId;
    @DatabaseField
    @JsonProperty(value = "PLATENUM")
    public String plateNum;
    @DatabaseField
    @JsonProperty(value = "VIN")
    public String vin;
    @DatabaseField
    @JsonProperty(value = "CUSTNAME")
    public String custName;
    @DatabaseField
    @JsonProperty(value = "TYPE")
    public String type;
    @DatabaseField
    @JsonProperty(value = "CONFIRMAPPEND")
    public String confirmAppend;
    @DatabaseField
    @JsonProperty(value = "REFUSEAPPEND")
    public String refuseAppend;


    /**
     * Jackson sends the CREATETIME string through this setter instead of into a field.
     * DateTimeUtils.parseTimeMillis converts it into the inherited createTime, so the text must
     * follow the yyyy-MM-dd HH:mm:ss pattern.
     */
    @JsonProperty(value = "CREATETIME")
    public void setCreateTime(String createTime) {
        this.createTime = DateTimeUtils.parseTimeMillis(createTime, "yyyy-MM-dd HH:mm:ss");
    }
}
