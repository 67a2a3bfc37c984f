/*
 * Adds to RE.Common_EAS a list read from RESULTDATA, one InsuranceCompany per element.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

/**
 * 保险公司返回实体
 */
public class ListInsuranceCompany extends RE.Common_EAS {

    @JsonProperty(value = "RESULTDATA")
    public List<InsuranceCompany> insuranceCompanyList;
}
