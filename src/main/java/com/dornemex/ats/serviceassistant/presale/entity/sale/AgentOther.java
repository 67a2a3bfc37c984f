/*
 * One OTHER line of an agent order, with an item, standard, actual and discount amounts, a
 * quantity and an id. Its null-safe getters return 0 for absent amounts, while the nullable fields
 * keep the raw JSON.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AgentOther implements Serializable {
    
    @JsonProperty(value = "ITEM")
    public String item;
    
    @JsonProperty(value = "ACTUALAMOUNT")
    public Double actualAmount;
    
    /**
     * Returns 0 when the amount is absent, so totals can add lines without null checks; the two
     * getters below follow the same pattern.
     */
    @JsonIgnore
    public double getActualAmount() {
        
        return actualAmount == null ? 0 : actualAmount;
    }
    
    @JsonProperty(value = "STDAMOUNT")
    public Double stdAmount;
    
    @JsonIgnore
    public double getStdAmount() {
        
        return stdAmount == null ? 0 : stdAmount;
    }
    
    @JsonProperty(value = "DISCOUNTAMOUNT")
    public Double discountAmount;
    
    @JsonIgnore
    public double getDiscountAmount() {
        
        return discountAmount == null ? 0 : discountAmount;
    }
    
    /**
     * Has no null-safe getter, so check for null before unboxing.
     */
    @JsonProperty(value = "QTY")
    public Double qty;
    
    @JsonProperty(value = "ID")
    public String id;
    
}
