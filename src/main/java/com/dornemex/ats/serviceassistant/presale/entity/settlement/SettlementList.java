/*
 * Response wrapper holding the RSM019 value and the settlement orders parsed from the RESULTDATA
 * array.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

/**
 * description: 结算列表
*/
public class SettlementList extends RE.Common_EAS{

    @JsonProperty(value = "RSM019")
    public String RSM019;

    @JsonProperty(value = "RESULTDATA")
    public List<SettlementListBean> settlementOrderList;
}
