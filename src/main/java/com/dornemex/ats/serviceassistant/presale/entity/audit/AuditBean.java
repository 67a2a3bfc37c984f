package com.dornemex.ats.serviceassistant.presale.entity.audit;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;

/**
 * One row of an audit list, bound from upper-case server keys.
 */
public class AuditBean {

    @JsonProperty(a = "ID")
    public String id;

    @JsonProperty(a = "LOSTID")
    public String lostId;

    @JsonProperty(a = "LOSTNUMBER")
    public String lostNumber;

    @JsonProperty(a = "SALEPEERSONNAME")
    public String consultantName;

    @JsonProperty(a = "SUBMITTIME")
    public String requestTime;

    @JsonProperty(a = "CUSTNAME")
    public String custName;

    @JsonProperty(a = "PHONE")
    public String phone;

    @JsonProperty(a = "OPPOSTAGE")
    public String stageName;

    @JsonProperty(a = "MODELS")
    public List<IntentModel> intentModels;

    @JsonProperty(a = "RESON")
    public String lostReason;


    /**
     * Ignored by Jackson so the joined text is not written back as a property.
     */
    @JsonIgnore
    public String getJointModel() {
        // Returns null rather than an empty string when there are no intent models.
        if (StringUtils.isEmpty(intentModels))
            return null;
        StringBuilder builder = new StringBuilder();
        for (IntentModel model : intentModels) {
            // Series names are joined with "、", so two models give for example "A、B".
            StringUtils.appendWithSeparator(builder, model.seriesName, "、");
        }
        return builder.toString();
    }
}
