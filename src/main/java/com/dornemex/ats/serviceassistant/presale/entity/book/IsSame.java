package com.dornemex.ats.serviceassistant.presale.entity.book;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 是否与工单客户相同
 *
 */
public class IsSame {
    
    /**
     * 是否与工单客户相同
     */
    @JsonProperty("ISSAMECUSTOMER")
    public String isSameCustomer;
    
}
