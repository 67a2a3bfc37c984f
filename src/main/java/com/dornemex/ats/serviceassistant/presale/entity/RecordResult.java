/*
 * Carries the recording id that Jackson reads from the RECORDINGID key of a response.
 */
package com.dornemex.ats.serviceassistant.presale.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RecordResult {

    @JsonProperty(value = "RECORDINGID")
    public String recordId;
}
