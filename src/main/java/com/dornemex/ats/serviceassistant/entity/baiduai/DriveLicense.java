/*
 * Holds one driving-licence recognition result. Each field maps a Chinese-named JSON key to a
 * nested License whose words entry carries the recognised text. dataToObject pulls the object
 * stored under a given key out of a larger JSON response and hands it to JsonUtils for binding.
 */
package com.dornemex.ats.serviceassistant.entity.baiduai;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DriveLicense implements Serializable {
    // 驾驶证字段中文名
    @JsonProperty(value = "姓名")
    public License name;
    @JsonProperty(value = "性别")
    public License gender;
    @JsonProperty(value = "国籍")
    public License nationality;
    @JsonProperty(value = "住址")
    public License address;
    @JsonProperty(value = "出生日期")
    public License bornDate;
    @JsonProperty(value = "有效起始日期")
    public License validStartDate;
    @JsonProperty(value = "有效期限")
    public License validDate;
    @JsonProperty(value = "准驾车型")
    public License carType;
    @JsonProperty(value = "证号")
    public License number;
    @JsonProperty(value = "初次领证日期")
    public License licenseDate;

    public static class License implements  Serializable {
        //  识别结果
        @JsonProperty(value = "words")
        public String value;
    }

    /**
     * Returns null when either argument is empty, when the key is absent or maps to an empty
     * string, or when the outer text is not valid JSON. The JSONException is printed and swallowed
     * rather than thrown.
     */
    public static DriveLicense dataToObject(String fullDataStr, String dataKey) {
        try {
            if (TextUtils.isEmpty(fullDataStr)
                    || TextUtils.isEmpty(dataKey))
                return null;
            JSONObject dataJO = new JSONObject(fullDataStr);
            String dataStr = dataJO.optString(dataKey);
            if (TextUtils.isEmpty(dataStr))
                return null;
            return (DriveLicense) JsonUtils.fromJson(dataStr, DriveLicense.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
