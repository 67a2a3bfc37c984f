package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

/**
 * Reception details, annotated for both JSON reading and request parameters.
 */
public class ReceiveCarInfo extends RepairMember {

    @JsonProperty(a = "COMEDATE")
    @Param("COMEDATE")
    public String comeDate;

    @JsonProperty(a = "KEYNUM")
    @Param("KEYNUM")
    public String keyNum;

    @JsonProperty(a = "ESTCOMPLETEDATE")
    @Param("ESTCOMPLETEDATE")
    public String estCompleteDate;

    @JsonProperty(a = "MILES")
    @Param("MILES")
    public int miles;

    @JsonProperty(a = "REPAIRBILLID")
    @Param("REPAIRBILLID")
    public String repairID;

    @JsonProperty(a = "MAINTAINTYPE")
    @Param("MAINTAINTYPE")
    public String maintainTypeNumber;

    @JsonProperty(a = "MAINTAINTYPENAME")
    @Param("MAINTAINTYPENAME")
    public String maintainTypeName;

    @JsonProperty(a = "INSURANCECOMPANYID")
    @Param("INSURANCECOMPANYID")
    public String insuranceCompanyId;

    /**
     * Read from JSON but never sent back as a parameter, unlike insuranceCompanyId.
     */
    @JsonProperty(a = "INSURANCECOMPANYNAME")
    public String insuranceCompanyName;

    @JsonProperty(a = "DEFAULTSETTLEMENTWAY")
    public int defaultSettlementWay;

    @JsonProperty(a = "REMARK")
    @Param("REMARK")
    public String remark;

    /**
     * Kept as a string flag, not a boolean.
     */
    @JsonProperty(a = "ISNEEDSELECTINSURANCECOMP")
    public String isNeedInsComp;

    @JsonProperty(a = "PERSONID")
    @Param("PERSONID")
    public String personID;

    /**
     * BILLSTATUS is read only and is not sent as a parameter.
     */
    @JsonProperty(a = "BILLSTATUS")
    public int status;

    @JsonProperty(a = "PERSONNAME")
    public String personName;

}
