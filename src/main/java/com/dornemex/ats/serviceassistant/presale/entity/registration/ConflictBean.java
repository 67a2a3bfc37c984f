/*
 * Holds the single CONFLICT value from a response as raw text.
 */
package com.dornemex.ats.serviceassistant.presale.entity.registration;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConflictBean {

    @JsonProperty("CONFLICT")
    public String conflict;
}
