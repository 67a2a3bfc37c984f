/*
 * One row of the lost-sale audit list, bound by Jackson from upper-case keys, with the customer's
 * intended car series held in a nested list.
 */
package com.dornemex.ats.serviceassistant.presale.entity.audit;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;

public class AuditBean {

    @JsonProperty(value = "ID")
    public String id;

    @JsonProperty(value = "LOSTID")
    public String lostId;

    @JsonProperty(value = "LOSTNUMBER")
    public String lostNumber;

    @JsonProperty(value = "SALEPEERSONNAME")
    public String consultantName;

    @JsonProperty(value = "SUBMITTIME")
    public String requestTime;

    @JsonProperty(value = "CUSTNAME")
    public String custName;

    @JsonProperty(value = "PHONE")
    public String phone;

    @JsonProperty(value = "OPPOSTAGE")
    public String stageName;

    @JsonProperty(value = "MODELS")
    public List<IntentModel> intentModels;

    @JsonProperty(value = "RESON")
    public String lostReason;


    @JsonIgnore
    public String getJointModel() {
        if (StringUtils.isEmpty(intentModels))
            return null;
        StringBuilder builder = new StringBuilder();
        for (IntentModel model : intentModels) {
            StringUtils.appendWithSeparator(builder, model.seriesName, "、");
        }
        return builder.toString();
    }
}
