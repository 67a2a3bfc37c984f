/*
 * Holds the car sale order version under the AUTOSALEORDERVERSION key for both annotations.
 */
package com.dornemex.ats.serviceassistant.entity.general;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

public class BaseCarSale {

    @JsonProperty(value = "AUTOSALEORDERVERSION")
    @Param("AUTOSALEORDERVERSION")
    public String autoSaleOrderVersion;
}
