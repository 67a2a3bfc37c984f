/*
 * Holds one gifted material line read from JSON, with its quantity in count and its decimal places
 * in precision, and can be copied through clone.
 */
package com.dornemex.ats.serviceassistant.entity.member;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GiveMaterial implements Cloneable {


    @JsonProperty(value = "MATERIALID")
    public String id;
    @JsonProperty(value = "MATERIALNAME")
    public String name;
    @JsonProperty(value = "MATERIALCLASSID")
    public String materialClasstId;
    @JsonProperty(value = "MEASUREUNITNAME")
    public String unitName;
    @JsonProperty(value = "PRECISIONS")
    public int precision;

    @JsonProperty(value = "PRESENTTIMES")
    public double count;

    /**
     * effectiveDate is filled from the ENDDATE key, while the EFFECTIVEDATE key goes to month
     * below.
     */
    @JsonProperty(value = "ENDDATE")
    public String effectiveDate;
    /**
     * 有效期类型，按天按月
     */
    @JsonProperty(value = "EFFECTIVEDATE")
    public int month;


    /**
     * Every field is a primitive or a String, so the field-by-field copy from Object.clone shares
     * no mutable state with the original; callers must still catch the declared exception.
     */
    @Override
    public GiveMaterial clone() throws CloneNotSupportedException {
        return (GiveMaterial) super.clone();
    }
}
