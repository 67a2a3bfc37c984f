/*
 * One fee-reduction item bound from EXEMPTPRO, EXEMPTPRONAME and related keys. The Java names id,
 * name, number, reason and amount differ from those keys, and getAmount maps a null amount to 0.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 减免项目实体
 */
public class ReductionProject implements Serializable {

    /**
     * 减免项目
     */
    @JsonProperty(value = "EXEMPTPRO")
    public String id;

    /**
     * 减免项目名称
     */
    @JsonProperty(value = "EXEMPTPRONAME")
    public String name;

    /**
     * 减免项目编码
     */
    @JsonProperty(value = "EXEMPTPRONUMBER")
    public String number;

    /**
     * 备注原因
     */
    @JsonProperty(value = "REMARK")
    public String reason;

    /**
     * 减免项目金额
     */
    @JsonProperty(value = "EXEMPTAMOUNT")
    public Double amount;

    public double getAmount() {
        // A missing EXEMPTAMOUNT gives 0.0, so totals over several items can add these directly.
        return amount == null ? 0 : amount;
    }

}
