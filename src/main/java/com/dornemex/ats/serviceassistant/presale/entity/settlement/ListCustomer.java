/*
 * Adds to RE.Common_EAS a customerList read from RESULTDATA, one Customer per element.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

/**
 * 客户返回实体
 */
public class ListCustomer extends RE.Common_EAS {

    @JsonProperty(value = "RESULTDATA")
    public List<Customer> customerList;
}
