/*
 * A setting read from JSON whose unknown keys are skipped and whose identity is its id alone, so
 * sets and list lookups treat two settings with one id as equal whatever their name or seqNo.
 */
package com.dornemex.ats.serviceassistant.home.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonSetting {
    @JsonProperty("SEQNO")
    public String seqNo;

    @JsonProperty("ID")
    public String id;

    @JsonProperty("NAME")
    public String name;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        CommonSetting commonSetting = (CommonSetting) obj;
        // An object with a null id equals only itself, which keeps it consistent with hashCode
        // giving 0 for a null id.
        return id != null && id.equals(commonSetting.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
