/*
 * Holds one vehicle-licence recognition result bound from JSON, with each field a nested License
 * whose words entry is the recognised text. dataToObject extracts the sub-object under a
 * caller-given key and binds it through JsonUtils. getRegisterDate merges the two alternative
 * registration-date keys into one value and turns an eight-digit date into dashed form.
 */
package com.dornemex.ats.serviceassistant.entity.baiduai;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleLicense implements Serializable {
    // 车牌号
    @JsonProperty(value = "号牌号码")
    public License plateNumber;
    // 车架号码
    @JsonProperty(value = "车辆识别代号")
    public License vin;
    // 品牌型号
    @JsonProperty(value = "品牌型号")
    public License model;
    // 车辆类型
    @JsonProperty(value = "车辆类型")
    public License carType;
    // 注册日期,统一到getRegisterDate() 就可以获取到
    @JsonProperty(value = "注册登记日期")
    public License registerDate;
    /**
     * Alternative key for the registration date. getRegisterDate prefers this field over
     * registerDate whenever it is non-null, even if its text is empty.
     */
    @JsonProperty(value = "注册日期")
    public License registrationDate;
    // 发证日期
    @JsonProperty(value = "发证日期")
    public License releaseDate;
    // 发动机号码
    @JsonProperty(value = "发动机号码")
    public License engineNumber;
    // 所有人
    @JsonProperty(value = "所有人")
    public License name;
    // 住址
    @JsonProperty(value = "住址")
    public License address;
    // 使用性质
    @JsonProperty(value = "使用性质")
    public License usingNature;


    public String getRegisterDate() {
        if (registrationDate != null) {
            String result = registrationDate.value;
            // An empty value, or any length other than eight, is returned untouched. For example
            // 20190315 becomes 2019-03-15, while 2019-03-15, being ten characters, passes through
            // as is.
            if (TextUtils.isEmpty(result) || result.length() != 8)
                return result;
            SimpleDateFormat sdf0 = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                return sdf1.format(sdf0.parse(result));
            } catch (Exception e) {
                // When parsing fails, the raw text comes back unchanged instead of an exception
                // reaching the caller.
                return result;
            }
        } else if (registerDate != null) {
            String result = registerDate.value;
            if (TextUtils.isEmpty(result) || result.length() != 8)
                return result;
            SimpleDateFormat sdf0 = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                return sdf1.format(sdf0.parse(result));
            } catch (Exception e) {
                return result;
            }
        } else {
            // Null only when neither registration-date object was bound.
            return null;
        }
    }

    public static class License implements Serializable {
        //  识别结果
        @JsonProperty(value = "words")
        public String value;
    }

    /**
     * Same extraction as the driving-licence version: empty inputs, a missing key or invalid outer
     * JSON all give null.
     */
    public static VehicleLicense dataToObject(String fullDataStr, String dataKey) {
        try {
            if (TextUtils.isEmpty(fullDataStr)
                    || TextUtils.isEmpty(dataKey))
                return null;
            JSONObject dataJO = new JSONObject(fullDataStr);
            String dataStr = dataJO.optString(dataKey);
            if (TextUtils.isEmpty(dataStr))
                return null;
            return (VehicleLicense) JsonUtils.fromJson(dataStr, VehicleLicense.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
