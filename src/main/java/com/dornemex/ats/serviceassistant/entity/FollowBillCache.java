/*
 * Caches a pushed follow-up bill (an action plan or a purchase-intent order) as raw JSON in the
 * follow_bill_cache table, keyed by oppoId. setDataJsonString stamps the update and create times
 * and pulls the customer name and phone out of the CUSTOMER object. The two customer getters
 * repeat that extraction lazily whenever their cached value is empty, because customerName and
 * customerPhone are not columns and stay empty on any object whose JSON was set without the
 * setter. Equality and hashing depend on oppoId alone.
 */
package com.dornemex.ats.serviceassistant.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于缓存在消息推送后新生成的行动计划，购车意向单
 */

@DatabaseTable(tableName = "follow_bill_cache")
public class FollowBillCache {

    @DatabaseField
    public String billId;

    /**
     * 若是行动计划为"1"， 购车意向单为"2"
     */
    @DatabaseField
    public String billType;

    @DatabaseField
    public String companyId;

    @DatabaseField
    public String personId;

    /**
     * Primary key, so there is one cached entry per oppoId. Two entries with the same billId but
     * different oppoIds both stay in the table.
     */
    @DatabaseField(id = true)
    public String oppoId;

    @DatabaseField
    public String dataJsonString;

    @DatabaseField
    public String updateTime;

    @DatabaseField
    public String createTime;

    public void setDataJsonString(String dataJsonString) {
        this.dataJsonString = dataJsonString;
        // An empty or null string is stored and the method returns at once, leaving the earlier
        // customer fields and both times untouched.
        if (TextUtils.isEmpty(dataJsonString)) return;
        customerName = null;
        customerPhone = null;
        try {
            JSONObject json = new JSONObject(dataJsonString);
            // Reached only if the JSON parses. Invalid JSON leaves both times unchanged and the
            // customer fields null.
            updateTime = DateTimeUtils.formatTimestamp(Calendar.getInstance().getTimeInMillis(),
                    "yyyy-MM-dd HH:mm:ss");
            // Filled only once. The first successful call makes createTime equal to updateTime,
            // and later calls move only updateTime.
            if (TextUtils.isEmpty(createTime)) {
                createTime = updateTime;
            }
            // getJSONObject throws when CUSTOMER is missing rather than returning null, so a
            // missing key lands in the catch and the customer fields stay cleared.
            JSONObject cutomerJson = json.getJSONObject("CUSTOMER");
            if (cutomerJson != null) {
                // If NAME is present but PHONE is missing, getString throws after the name is
                // assigned, so the name is kept and the phone stays null.
                customerName = cutomerJson.getString("NAME");
                customerPhone = cutomerJson.getString("PHONE");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String customerName;

    public String getCustomerName() {
        // Returns "" only when there is no JSON. It can still return null when parsing fails or
        // CUSTOMER has no NAME.
        if (TextUtils.isEmpty(dataJsonString)) return "";
        if (TextUtils.isEmpty(customerName)) {
            JSONObject json = null;
            try {
                json = new JSONObject(dataJsonString);
                JSONObject cutomerJson = json.getJSONObject("CUSTOMER");
                if (cutomerJson != null) {
                    customerName = cutomerJson.getString("NAME");
                    customerPhone = cutomerJson.getString("PHONE");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return customerName;
    }

    public String customerPhone;

    public String getCustomerPhone() {
        // Checks the cached phone before the JSON, so a cached phone is returned even when
        // dataJsonString is empty. Both getters refill both fields.
        if (TextUtils.isEmpty(customerPhone)) {
            if (TextUtils.isEmpty(dataJsonString)) return "";
            JSONObject json = null;
            try {
                json = new JSONObject(dataJsonString);
                JSONObject cutomerJson = json.getJSONObject("CUSTOMER");
                if (cutomerJson != null) {
                    customerName = cutomerJson.getString("NAME");
                    customerPhone = cutomerJson.getString("PHONE");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return customerPhone;
    }


    @JsonIgnore
    public String getBillTypeName() {
        if ("1".equals(billType)) {
            return "行动计划";
        } else if ("2".equals(billType)) {
            return "购车意向单";
        } else {
            return "";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FollowBillCache that = (FollowBillCache) o;

        // An instance with a null oppoId equals only itself.
        return oppoId != null && oppoId.equals(that.oppoId);

    }

    @Override
    public int hashCode() {
        // Returns 0 for a null oppoId, which keeps hashCode consistent with equals.
        return oppoId != null ? oppoId.hashCode() : 0;
    }
}
