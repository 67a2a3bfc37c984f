/*
 * A sub-store id and name pair. ignoreUnknown lets it be read from JSON objects that carry extra
 * keys.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SubStore {

    @JsonProperty("SUBSTORE")
    public String subStoreId;

    @JsonProperty("SUBSTORENAME")
    public String subStoreName;
}
