/*
 * Adds to RE.Common_EAS a supplierList read from RESULTDATA, one SupplierBean per element.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

/**
 * 供应商列表返回实体
 */
public class ListSupplier extends RE.Common_EAS {

    @JsonProperty(value = "RESULTDATA")
    public List<SupplierBean> supplierList;
}
