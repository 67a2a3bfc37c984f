/*
 * Persists an intent-customer allocation pushed as JSON. The customer, org-unit and request-time
 * columns are added to the inherited Message columns, and CREATETIME is converted to epoch
 * milliseconds.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;

import java.util.Date;

@DatabaseTable(tableName = "IntentCustomerAllot_message")
public class IntentCustomerAllot extends Message {
    @DatabaseField
    @JsonProperty("CUSTID")
    public String customerId;
    @DatabaseField
    @JsonProperty("ORGUNITID")
    public String orgUnitId;
    @DatabaseField
    @JsonProperty("REQUESTTIME")
    public String requestTime;

    @JsonProperty("CREATETIME")
    public void setCreateTime(String time) {
        Date date = DateTimeUtils.parseDate(time, "yyyy-MM-dd HH:mm:ss");
        if (date != null) {
            createTime = date.getTime();
        } else {
            createTime = System.currentTimeMillis();
        }
    }
}
