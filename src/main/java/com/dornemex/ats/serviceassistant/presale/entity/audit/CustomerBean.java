/*
 * Customer part of an audit detail, bound by Jackson: stage, intended models, follow-up records
 * and the lost-sale info.
 */
package com.dornemex.ats.serviceassistant.presale.entity.audit;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;

public class CustomerBean {

    @JsonProperty(value = "STAGENAME")
    public String stageName;

    @JsonProperty(value = "OPPOSTAGEID")
    public String oppoStageId;

    @JsonProperty(value = "MODELS")
    public List<IntentModel> intentModels;

    @JsonProperty(value = "FOLLOWRECORDS")
    public List<FollowRecordBean> followRecordList;

    @JsonProperty(value = "DEFEATINFO")
    public DefeatInfo defeatInfo;

    /**
     * Works the same way as AuditBean.getJointModel: series names go through
     * StringUtils.appendWithSeparator with 、, and the result is null when the list is empty.
     * Jackson ignores it.
     */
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
