/*
 * Holds the filter choices for a material sale order query. Each field marked @Param carries its
 * value under the named key; type has no @Param key.
 */
package com.dornemex.ats.serviceassistant.entity.materialsale;

import com.dornemex.ats.template.annotation.Param;

public class MaterialSaleFilterCondition {

    @Param("START_DATE")
    public String startDate;

    @Param("END_DATE")
    public String endDate;

    public int type;

    @Param("SALEPERSONIDS")
    public String salepersonIds;

    @Param("STATUS")
    public String status;

    @Param("CLOSESTATUS")
    public String closeStatus;

    @Param("SALEORDERBIZTYPE")
    public String saleOrderBizType;

    @Param("ISSUESTATUS")
    public String issueStatus;

    @Param("RECEIVESTATUS")
    public String receiveStatus;
}
