/*
 * One step of an approval history: its definition name and type, the sender, the people who have
 * and haven't handled it as String arrays, and one nested Record per person's decision. Unknown
 * keys are skipped at both levels.
 */
package com.dornemex.ats.serviceassistant.presale.entity.process;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApprovalRecord {

    @JsonProperty("ACTDEFNAME")
    public String actDefName;

    @JsonProperty("ACTDEFTYPE")
    public String actDefType;

    @JsonProperty("SENDERPERSON")
    public String senderPerson;

    @JsonProperty("PROCESSEDPERSON")
    public String[] processedPerson;

    @JsonProperty("NOPROCESSEDPERSON")
    public String[] noProcessedPerson;

    @JsonProperty("MANUALDECISIONRESULT")
    public String manualDecisionResult;

    @JsonProperty("COMPLETETIME")
    public String completeTime;

    @JsonProperty("APPROVERECORD")
    public List<Record> approveRecord;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Record {

        @JsonProperty("PERSONNAME")
        public String personName;

        /**
         * Primitive boolean: a missing or null ISPASS reads as false, indistinguishable from an
         * explicit false.
         */
        @JsonProperty("ISPASS")
        public boolean isPass;

        @JsonProperty("OPINION")
        public String opinion;

        @JsonProperty("COMPLETETIME")
        public String completeTime;

        @JsonProperty("HANDLERCONTENT")
        public String handlerContent;
    }
}
