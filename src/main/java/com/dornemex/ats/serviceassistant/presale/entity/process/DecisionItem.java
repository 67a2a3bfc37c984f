/*
 * One option offered for a manual decision, with its text, opinion and an int VALUE that binds as
 * 0 when the key is absent.
 */
package com.dornemex.ats.serviceassistant.presale.entity.process;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DecisionItem {

    @JsonProperty("CONTENT")
    public String content;

    @JsonProperty("OPINION")
    public String opinion; // 意见

    @JsonProperty("VALUE")
    public int value;
}
