/*
 * Holds a tax rate with its start and end date strings as read from JSON, skipping any unknown
 * keys.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TaxRate {

    @JsonProperty(value = "STARTDATE")
    public String startDate;
    @JsonProperty(value = "ENDDATE")
    public String endDate;
    /**
     * Read from ORGTAXRATE and stays 0 when the key is absent.
     */
    @JsonProperty(value = "ORGTAXRATE")
    public double taxRate;
}
