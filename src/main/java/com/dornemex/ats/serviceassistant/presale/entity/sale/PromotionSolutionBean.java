/*
 * One promotion scheme, read from JSON and Serializable. getSolutionTypeName turns the
 * solutionType code into a label.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class PromotionSolutionBean implements Serializable {

    @JsonProperty("ID")
    public String id;

    @JsonProperty("NAME")
    public String name;

    @JsonProperty("PROMOTIONTYPE")
    public String promotionType;

    @JsonProperty("PROMOTIONTYPENAME")
    public String promotionTypeName;

    /**
     * Kept as a String, not a boolean, so it holds whatever text the JSON sends.
     */
    @JsonProperty("ISREDUCEAUTOAMOUNT")
    public String isReduceAutoAmount;

    @JsonProperty("PROMOTIONAMOUNT")
    public double promotionAmount;

    @JsonProperty("SOLUTIONTYPE")
    public String solutionType;

    /**
     * Codes "1", "2" and "0" give the company, manufacturer and group activity labels, and
     * anything else gives null. The empty check stops the switch from throwing on null.
     */
    public String getSolutionTypeName() {
        if (!TextUtils.isEmpty(solutionType)) {
            switch (solutionType) {
                case "1":
                    return "公司活动";

                case "2":
                    return "厂家活动";

                case "0":
                    return "集团活动";
            }
        }
        return null;
    }
}
