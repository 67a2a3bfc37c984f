/*
 * Summarizes a customer for a portrait view: contact data, membership and WeChat flags, coupon
 * count, tags, vehicles, visit history and VIP cards, all read from JSON. The int fields default
 * to 0 and the lists to null when their keys are absent.
 */
package com.dornemex.ats.serviceassistant.presale.entity.customer;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * With unknown keys ignored, a new server field does not break deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerPortrait
{
    @JsonProperty(value = "CUSTOMERID")
    public String customerId;

    @JsonProperty(value = "CUSTOMERNAME")
    public String customerName;

    @JsonProperty(value = "PHONE")
    public String phone;

    @JsonProperty(value = "BIRTHDAY")
    public String birthday;

    /**
     * A numeric flag here, whereas CustomerDetail keeps the WeChat flag as a string.
     */
    @JsonProperty(value = "ISMEMBER")
    public int isMember;

    @JsonProperty(value = "WXCUSTOMER")
    public int wxCustomer;

    /**
     * This count is read from the GIFTCARDCOUNT key.
     */
    @JsonProperty(value = "GIFTCARDCOUNT")
    public int couponQuantity;

    @JsonProperty(value = "TAGDATA")
    public List<CustomerTag> tagData;

    @JsonProperty(value = "VEHICLEDATA")
    public List<VehicleDataBean> vehicleData;

    @JsonProperty(value = "TIMES")
    public int times;

    @JsonProperty(value = "LASTCOMETIME")
    public String lastComeTime;

    @JsonProperty(value = "AFFILIATEDATE")
    public String affiliateDate;

    @JsonProperty(value = "VIPDATA")
    public List<VipCard> vipData;
}
