package com.dornemex.ats.serviceassistant.entity.book;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown response fields are ignored rather than causing mapping to fail.
 */
@JsonIgnoreProperties(b = true)
public class BookType {
    @JsonProperty(a = "BSTYPEID")
    public String id;
    @JsonProperty(a = "BSTYPENAME")
    public String name;
    @JsonProperty(a = "BSTYPENUMBER")
    public String number;


}
