/*
 * Carries the same card keys as VipCard, but every value, including points and amounts, is a raw
 * string. There is no account list, no status-label method and no ignoreUnknown annotation.
 */
package com.dornemex.ats.serviceassistant.presale.entity.customer;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VipDataBean {
    @JsonProperty(value = "CARDID")
    public String cardId;

    @JsonProperty(value = "CARDNUMBER")
    public String cardNumber;

    @JsonProperty(value = "CUSTOMERID")
    public String customerId;

    @JsonProperty(value = "CUSTOMERNAME")
    public String customerName;

    @JsonProperty(value = "VEHICLEINFO")
    public String vehicleInfo;

    @JsonProperty(value = "CARDSTATUS")
    public String cardStatus;

    @JsonProperty(value = "CARDCLASSIFYID")
    public String cardClassifyId;

    @JsonProperty(value = "CARDCLASSIFYNAME")
    public String cardClassifyName;

    @JsonProperty(value = "CARDLEVELID")
    public String cardLevelId;

    @JsonProperty(value = "CARDLEVELNAME")
    public String cardLevelName;

    @JsonProperty(value = "SERVICEAREAID")
    public String serviceAreaId;

    @JsonProperty(value = "SERVICEAREANAME")
    public String serviceAreaName;

    @JsonProperty(value = "INVALIDDATE")
    public String invalidDate;

    /**
     * Both isInvalid here and isInvalId in VipCard bind ISINVALID. Because the Java spellings
     * differ, code that copies between the two must name each field explicitly.
     */
    @JsonProperty(value = "ISINVALID")
    public String isInvalid;

    @JsonProperty(value = "ISHAVEVIPPKG")
    public String isHaveVippkg;

    @JsonProperty(value = "AFFILIATEDATE")
    public String affiliateDate;

    /**
     * Points and amounts are strings here, so a missing key leaves null where VipCard would hold
     * 0.0.
     */
    @JsonProperty(value = "VALIDATEPOINT")
    public String validatePoint;

    @JsonProperty(value = "POINTTOTAL")
    public String pointTotal;

    @JsonProperty(value = "VALIDATEAMOUNT")
    public String validateAmount;

    @JsonProperty(value = "AMOUNTRECHARGE")
    public String amountRecharge;
}
