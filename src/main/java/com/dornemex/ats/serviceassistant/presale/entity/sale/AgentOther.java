package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.n;

import java.io.Serializable;

@JsonIgnoreProperties(b = true)
public class AgentOther implements Serializable {
    
    @JsonProperty(a = "ITEM")
    public String item;
    
    @JsonProperty(a = "ACTUALAMOUNT")
    public Double actualAmount;
    
    /**
     * Missing amounts read as 0 so sums over entries need no null checks.
     */
    @n
    public double getActualAmount() {
        
        return actualAmount == null ? 0 : actualAmount;
    }
    
    @JsonProperty(a = "STDAMOUNT")
    public Double stdAmount;
    
    /**
     * Missing standard amount reads as 0.
     */
    @n
    public double getStdAmount() {
        
        return stdAmount == null ? 0 : stdAmount;
    }
    
    @JsonProperty(a = "DISCOUNTAMOUNT")
    public Double discountAmount;
    
    /**
     * Missing discount reads as 0.
     */
    @n
    public double getDiscountAmount() {
        
        return discountAmount == null ? 0 : discountAmount;
    }
    
    @JsonProperty(a = "QTY")
    public Double qty;
    
    @JsonProperty(a = "ID")
    public String id;
    
}
