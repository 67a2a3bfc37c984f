/*
 * Extends the appraisal summary with full detail under the same dual key mapping: valuator,
 * referrer, start and end times, guide, quoted, upper and lower prices, last updater,
 * organization, source bill and remark. These price fields are boxed Double, unlike the base's
 * primitive price, so they stay null when a key is absent instead of defaulting to 0.0.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity.evaluate;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;

/**
 * As a subclass of EvaluateBase, a detail record inherits the status label, image and edit
 * helpers. It can also be handed to code that takes EvaluateBase, such as EvaluateAdapter.
 */
public class EvaluateDetail extends EvaluateBase implements Serializable{

    /**
     *  估价师编号
     */
    @Param(value = "VALUATORID")
    @JsonProperty(value = ("VALUATORID"))
    public String valuatorId;

    /**
     *  估价师姓名
     */
    @Param(value = "VALUATORNAME")
    @JsonProperty(value = ("VALUATORNAME"))
    public String valuatorName;

    /**
     *  引荐人
     */
    @Param(value = "INTRODUCER")
    @JsonProperty(value = ("INTRODUCER"))
    public String introducer;

    /**
     *  评估开始时间
     */
    @Param(value = "STARTTIME")
    @JsonProperty(value = ("STARTTIME"))
    public String startTime;

    /**
     *  评估结束时间
     */
    @Param(value = "ENDTIME")
    @JsonProperty(value = ("ENDTIME"))
    public String endTime;

    /**
     *  建议指导价
     */
    @Param(value = "GUIDEPRICE")
    @JsonProperty(value = ("GUIDEPRICE"))
    public Double guidePrice;

    /**
     *  报价
     */
    @Param(value = "QUOTEDPRICE")
    @JsonProperty(value = ("QUOTEDPRICE"))
    public Double quotedPrice;

    /**
     *  上限
     */
    @Param(value = "HIGHPRICE")
    @JsonProperty(value = ("HIGHPRICE"))
    public Double highPrice;

    /**
     *  下限
     */
    @Param(value = "LOWPRICE")
    @JsonProperty(value = ("LOWPRICE"))
    public Double lowPrice;

    /**
     *  保存人
     */
    @Param(value = "UPDATORNAME")
    @JsonProperty(value = ("UPDATORNAME"))
    public String updatorName;

    /**
     *  时间
     */
    @Param(value = "UPDATETIME")
    @JsonProperty(value = ("UPDATETIME"))
    public String updateTime;

    /**
     *  所属组织
     */
    @Param(value = "ORGNAME")
    @JsonProperty(value = ("ORGNAME"))
    public String orgName;

    /**
     *  来源单据编号
     */
    @Param(value = "SOURCEBILLNUMBER")
    @JsonProperty(value = ("SOURCEBILLNUMBER"))
    public String sourceBillNumber;

    /**
     *  来源单据ID
     */
    @Param(value = "SOURCEBILLID")
    @JsonProperty(value = ("SOURCEBILLID"))
    public String sourceBillId;

    /**
     *  备注
     */
    @Param(value = "REMARK")
    @JsonProperty(value = ("REMARK"))
    public String remark;

    /**
     * 评估师
     */
    @Param(value = "APPRAISERNAME")
    @JsonProperty(value = ("APPRAISERNAME"))
    public String appraiserName;
}
