/*
 * Booking service type bound from JSON. Unknown keys are ignored, so extra response fields don't
 * fail deserialisation.
 */
package com.dornemex.ats.serviceassistant.entity.book;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BookType {
    @JsonProperty(value = "BSTYPEID")
    public String id;
    @JsonProperty(value = "BSTYPENAME")
    public String name;
    @JsonProperty(value = "BSTYPENUMBER")
    public String number;


}
