/*
 * Extends a stocktaking detail with integer confirm, loss and profit counts, so one JSON object
 * carries both the task's vehicle lists and its tallies.
 */
package com.dornemex.ats.serviceassistant.presale.entity.stocktaking;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AutoCheckResult extends StockTakingDetail {
    @JsonProperty("CONFIRMCOUNT")
    public int confirmCount;
    @JsonProperty("LOSSCOUNT")
    public int lossCount;
    @JsonProperty("PROFITCOUNT")
    public int profitCount;
    @JsonProperty("STARTTIME")
    public String startTime;
}
