/*
 * Adds to RE.Common_EAS a list read from RESULTDATA, one FinancialCustomer per element.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

/**
 * 财务客户返回实体
 */
public class ListFinancialCustomer extends RE.Common_EAS {

    @JsonProperty(value = "RESULTDATA")
    public List<FinancialCustomer> financialCustomerList;
}
