/*
 * Vehicle brand entry for letter-indexed lists; through getLetterName it supplies brandName as the
 * name behind its index letter.
 */
package com.dornemex.ats.serviceassistant.presale.entity.vehicle;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.general.AbstractLetters;

public class VehicleBrand extends AbstractLetters {

    @JsonProperty("BRANDID")
    public String brandId;

    @JsonProperty("BRANDNAME")
    public String brandName;

    @JsonProperty("BRANDURL")
    public String brandUrl;

    @Override
    protected String getLetterName() {
        return brandName;
    }

}
