/*
 * Decodes a page of test-drive bills. RESULTDATA becomes a Result holding the bill list and three
 * counters, alongside the MC008 flag.
 */
package com.dornemex.ats.serviceassistant.presale.entity.drive;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DriveBillList extends RE.CommonPage {
    public static class Result {
        @JsonProperty(value = "DATA")
        public List<DriveBill> driveBills;
        /**
         * The counts are int, so a missing key reads as 0. The outer ignoreUnknown annotation does
         * not cover keys inside Result.
         */
        @JsonProperty(value = "SAVECOUNT")
        public int savedCount;
        @JsonProperty(value = "SUBMITCOUNT")
        public int submittdCount;
        @JsonProperty(value = "NOTDOCOUNT")
        public int pendingCount;
    }
    @JsonProperty(value = "RESULTDATA")
    public Result resultData;
    @JsonProperty(value = "MC008")
    public boolean MC008;



}
