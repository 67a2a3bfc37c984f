/*
 * Extends the list row with order header data: repair order, organization unit, customer, vehicle,
 * mileage, arrival time, repair type, settling person, remark, next-service values, tax rate,
 * settle amount, points, card and currency. Fields with @Param are also carried under that name.
 * Name fields such as orgunitName, repairTypeName and settlePersonName have only @JsonProperty.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;

public class SettlementOrderBase extends SettlementListBean implements Serializable {

    @JsonProperty(value = "REPAIRWO")
    @Param("REPAIRWO")
    public String repairWo;
    
    @JsonProperty(value = "REPAIRWONUMBER")
    @Param("REPAIRWONUMBER")
    public String repairWoNumber;

    @JsonProperty(value = "ORGUNIT")
    @Param("ORGUNIT")
    public String orgunit;

    @JsonProperty(value = "ORGUNITNAME")
    public String orgunitName;
    
    @JsonProperty(value = "CUSTOMER")
    @Param("CUSTOMER")
    public String customer;

    @JsonProperty(value = "MILE")
    @Param("MILE")
    public String mile;

    @JsonProperty(value = "VEHICLE")
    @Param("VEHICLE")
    public String vehicle;
    /**进厂时间*/
    @JsonProperty(value = "COMETIME")
    @Param("COMETIME")
    public String comeTime;
    
    @JsonProperty(value = "REPAIRTYPE")
    @Param("REPAIRTYPE")
    public String repairType;
    
    @JsonProperty(value = "REPAIRTYPENAME")
    public String repairTypeName;
    
    /***结算人员*/
    @JsonProperty(value = "SETTLEPERSON")
    @Param("SETTLEPERSON")
    public String settlePerson;

    @JsonProperty(value = "SETTLEPERSONNAME")
    public String settlePersonName;
    
    /**备注*/
    @JsonProperty(value = "REMARK")
    @Param("REMARK")
    public String remark;

    /***下次保养*/
    @JsonProperty(value = "NEXTMILE")
    public String nextMile;
    
    @JsonProperty(value = "NEXTDATE")
    public String nextDate;
    
    @JsonProperty(value = "ISNEXTWARREDIT")
    public String isNextWarredit;
    
    @JsonProperty(value = "THDPAYMENTINFO")
    @Param("THDPAYMENTINFO")
    public String thdPaymentInfo;
    
    @JsonProperty(value = "TAXRATE")
    @Param("TAXRATE")
    public Double taxRate;

    /**
     * A nullable order-level settleAmount under SETTLEAMOUNT, separate from the per-row
     * SettlementInfo.settleAmount. This class has no null-to-zero getter for it.
     */
    @JsonProperty(value = "SETTLEAMOUNT")
    @Param("SETTLEAMOUNT")
    public Double settleAmount;

    /**
     * Boxed Integer, so it stays null rather than 0 when ADDPOINT is absent.
     */
    @JsonProperty(value = "ADDPOINT")
    @Param("ADDPOINT")
    public Integer addPoint;

    @JsonProperty(value = "CARDNUMBER")
    public String cardNumber;

    @JsonProperty(value = "CURRENCY")
    public String currency;

    @JsonProperty(value = "CURRENCYNAME")
    public String currencyName;

    /**
     * Held as a String, so any arithmetic needs the caller to parse it first.
     */
    @JsonProperty(value = "EXCHANGERATE")
    public String exchangeRate;

}
