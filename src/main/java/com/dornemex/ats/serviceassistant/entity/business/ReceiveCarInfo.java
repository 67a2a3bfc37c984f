/*
 * Extends RepairMember with the details of a car intake: arrival and estimated completion dates,
 * key number, mileage, repair bill, maintenance type, insurance company, remark and handling
 * person. Fields tagged with both @JsonProperty and @Param use the same key when reading responses
 * and when building parameters.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

public class ReceiveCarInfo extends RepairMember {

    @JsonProperty(value = "COMEDATE")
    @Param("COMEDATE")
    public String comeDate;

    @JsonProperty(value = "KEYNUM")
    @Param("KEYNUM")
    public String keyNum;

    @JsonProperty(value = "ESTCOMPLETEDATE")
    @Param("ESTCOMPLETEDATE")
    public String estCompleteDate;

    @JsonProperty(value = "MILES")
    @Param("MILES")
    public int miles;

    @JsonProperty(value = "REPAIRBILLID")
    @Param("REPAIRBILLID")
    public String repairID;

    @JsonProperty(value = "MAINTAINTYPE")
    @Param("MAINTAINTYPE")
    public String maintainTypeNumber;

    @JsonProperty(value = "MAINTAINTYPENAME")
    @Param("MAINTAINTYPENAME")
    public String maintainTypeName;

    @JsonProperty(value = "INSURANCECOMPANYID")
    @Param("INSURANCECOMPANYID")
    public String insuranceCompanyId;

    @JsonProperty(value = "INSURANCECOMPANYNAME")
    public String insuranceCompanyName;

    @JsonProperty(value = "DEFAULTSETTLEMENTWAY")
    public int defaultSettlementWay;

    @JsonProperty(value = "REMARK")
    @Param("REMARK")
    public String remark;

    /**
     * Kept as the raw string from the response rather than converted to a boolean.
     */
    @JsonProperty(value = "ISNEEDSELECTINSURANCECOMP")
    public String isNeedInsComp;

    @JsonProperty(value = "PERSONID")
    @Param("PERSONID")
    public String personID;

    @JsonProperty(value = "BILLSTATUS")
    public int status;

    @JsonProperty(value = "PERSONNAME")
    public String personName;

}
