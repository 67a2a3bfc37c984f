/*
 * Binds one test-drive question from JSON by its upper-case keys, skipping unknown keys, and turns
 * its coded answers into display text. getSatisfaction and getYesOrNo read the raw code fields and
 * return Chinese labels. @JsonIgnore keeps Jackson from using these getters as accessors.
 */
package com.dornemex.ats.serviceassistant.presale.entity.drive;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dornemex.ats.template.annotation.Param;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Question {
    @JsonProperty("TESTDRIVEITMEID")
    @Param("TESTDRIVEITMEID")
    public String testDriveItemId;
    @JsonProperty("TESTDRIVEITMENAME")
    public String testDriveItemName;
    @JsonProperty("SEQ")
    @Param("SEQ")
    public String seq;
    @JsonProperty("MARK")
    @Param("MARK")
    public String mark;
    @JsonProperty("ANSWERTYPE")
    @Param("ANSWERTYPE")
    public String answerType;
    @JsonProperty("YESORNO")
    @Param("YESORNO")
    public String yesOrNo;
    @JsonProperty("SATISFCATION")
    @Param("SATISFCATION")
    public String satisfaction;
    @JsonProperty("LOWMARK")
    public double lowMark;
    @JsonProperty("HIGHMARK")
    public double highMark;

    public String customerDesc;

    @JsonIgnore
    public String getSatisfaction() {
        // Codes 1 to 3 give satisfied, so-so and unsatisfied; null, empty or any other code falls
        // through to "空" (empty).
        if (!TextUtils.isEmpty(satisfaction)) {
            switch (satisfaction) {
                case "1":
                    return "满意";
                case "2":
                    return "一般";
                case "3":
                    return "不满意";
            }
        }
        return "空";
    }

    @JsonIgnore
    public String getYesOrNo() {
        // Only "0" yields "否"; "10", empty, null and every other code give "是".
        if (!TextUtils.isEmpty(yesOrNo)) {
            switch (yesOrNo) {
                case "10":
                    return "是";
                case "0":
                    return "否";
            }
        }
        return "是";
    }
}
