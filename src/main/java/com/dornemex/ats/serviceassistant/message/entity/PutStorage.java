/*
 * Persists a stock-in notice in put_storage_message from JSON, skipping unknown keys. Two setters
 * adjust inherited fields during deserialization. PERSONID falls back to the person id kept in
 * AppPrefs when it is empty. CREATETIME is parsed to epoch milliseconds.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;

/**
 * 入库通知推送
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "put_storage_message")
public class PutStorage extends Message{
    @DatabaseField
    @JsonProperty("ID")
    public String billId;

    @DatabaseField
    @JsonProperty("SOURCEBILLTYPE")
    public String sourceBillType;

    @DatabaseField
    @JsonProperty("NUMBER")
    public String number;

    @DatabaseField
    @JsonProperty("VIN")
    public String vin;

    @DatabaseField
    @JsonProperty("PLATENUMBER")
    public String plateNumber;

    @DatabaseField
    @JsonProperty("MEMBERNAME")
    public String memberName;

    @DatabaseField
    @JsonProperty("MEMBERPHONE")
    public String memberPhone;

    @DatabaseField
    @JsonProperty("MEMBERID")
    public String memberId;

    @JsonProperty("PERSONID")
    public void setPersonId(String personId){
        // TextUtils.isEmpty treats null and the empty string alike, and either one takes the
        // AppPrefs value. If the key is absent, this setter never runs and personID stays null.
        if(TextUtils.isEmpty(personId)){
            this.personID = AppPrefs.getPersonId();
        }else{
            this.personID = personId;
        }
    }

    @JsonProperty("CREATETIME")
    public void setCreateTime(String time) {
        // Uses the same pattern as the other entities. There is no current-time fallback here.
        createTime = DateTimeUtils.parseTimeMillis(time, "yyyy-MM-dd HH:mm:ss");
    }
}
