package com.dornemex.ats.serviceassistant.presale.entity.customer;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The int fields isMember, wxCustomer, couponQuantity and times stay 0 when absent. GIFTCARDCOUNT
 * feeds couponQuantity.
 */
@JsonIgnoreProperties(b = true)
public class CustomerPortrait
{
    @JsonProperty(a = "CUSTOMERID")
    public String customerId;

    @JsonProperty(a = "CUSTOMERNAME")
    public String customerName;

    @JsonProperty(a = "PHONE")
    public String phone;

    @JsonProperty(a = "BIRTHDAY")
    public String birthday;

    @JsonProperty(a = "ISMEMBER")
    public int isMember;

    @JsonProperty(a = "WXCUSTOMER")
    public int wxCustomer;

    @JsonProperty(a = "GIFTCARDCOUNT")
    public int couponQuantity;

    @JsonProperty(a = "TAGDATA")
    public List<CustomerTag> tagData;

    @JsonProperty(a = "VEHICLEDATA")
    public List<VehicleDataBean> vehicleData;

    @JsonProperty(a = "TIMES")
    public int times;

    @JsonProperty(a = "LASTCOMETIME")
    public String lastComeTime;

    @JsonProperty(a = "AFFILIATEDATE")
    public String affiliateDate;

    @JsonProperty(a = "VIPDATA")
    public List<VipCard> vipData;
}
