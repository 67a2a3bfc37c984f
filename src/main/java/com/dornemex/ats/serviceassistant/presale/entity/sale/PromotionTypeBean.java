/*
 * A promotion type code with its display name, read from PROMOTIONTYPE and PROMOTIONTYPENAME.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PromotionTypeBean {

    @JsonProperty("PROMOTIONTYPE")
    public String promotionType;

    @JsonProperty("PROMOTIONTYPENAME")
    public String promotionTypeName;
}
