/*
 * Signature file info whose FSignID key Jackson routes into the inherited id field.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;

public class ClientSign extends HttpFileInfo{
    @JsonProperty(value = "FSignID")
    public void setSignID(String id) {
        this.id = id;
    }
}
