/*
 * Member and vehicle data for a repair, filled by Jackson from upper-case keys, on top of
 * CarMember. Fields marked @Param also carry a second name. For contactPhone that name
 * (CONTACTTEL) differs from the JSON key (CONTACTPHONE); the other @Param fields use the same name
 * for both. Default discount rates and member discount rates are kept as separate fields.
 * getCardType turns the numeric cardType into a text label for the document type.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

public class RepairMember extends CarMember {

    /** 美容装饰折扣率 */
    @Param("WXPRODISCOUNT")
    @JsonProperty(value = "WXPRODISCOUNT")
    public double defaultBeautyDiscount;

    /** 材料折扣率 */
    @Param("WXMATDISCOUNT")
    @JsonProperty(value = "WXMATDISCOUNT")
    public double defaultMaterialDiscount;

    /** 维修折扣率 */
    @Param("WXMTPRODISCOUNT")
    @JsonProperty(value = "WXMTPRODISCOUNT")
    public double defaultRepairDiscount;

    /** 详细地址 */
    @JsonProperty(value = "ADDRESS")
    public String address;

    @JsonProperty(value = "ISOVER")
    public int isOver;

    @JsonProperty(value = "ISDELIVERY")
    public int isDelivery;
    /** 联系人电话 */
    @Param("CONTACTTEL")
    @JsonProperty(value = "CONTACTPHONE")
    public String contactPhone;

    @JsonProperty(value = "LASTMILEAGE")
    public long lastMileage;

    /** 最近一次保养时间 */
    @JsonProperty(value = "LASTMAINTAINDATE")
    public String lastMaintainDate;

    /** 最近来厂日期 */
    @JsonProperty(value = "LASTCOMEDATE")
    public String lastComeDate;

    /** 建议保养项目 */
    @JsonProperty(value = "SUGGESTPROJECTS")
    public String suggestUpkeepProject;

    /** 建议保养日期 */
    @JsonProperty(value = "SUGGMAINTAINDATE")
    public String suggestUpkeepDate;

    @Param("CONTACTPERSON")
    @JsonProperty(value = "CONTACTPERSON")
    public String contactPerson;

    @Param("REPAIRBOOKINGID")
    @JsonProperty(value = "REPAIRBOOKINGID")
    public String repairBookingID;

    /** 会员维修折扣率 */
    @JsonProperty(value = "MTPROJECTDISCOUNT")
    public double memberRepairDiscount;

    /** 会员美容装饰折扣率 */
    @JsonProperty(value = "PROJECTDISCOUNT")
    public double memberBeautyDiscount;

    /** 会员材料折扣率 */
    @JsonProperty(value = "MATERIELDISCOUNT")
    public double memberMaterialDiscount;

    @JsonProperty(value = "EMAIL")
    public String email;

    @JsonProperty(value = "ISBOOKDISCOUNT")
    public boolean isBookDiscount;

    @JsonProperty(value = "BOOKSTARTDATE")
    public String bookStartDate;

    @JsonProperty(value = "BOOKENDDATE")
    public String bookEndDate;

    @JsonProperty(value = "CARDID")
    public String cardId;

    /**
     * Raw code read by getCardType; the getter returns a String label, not this int.
     */
    @JsonProperty(value = "CARDTYPE")
    public int cardType;

    @JsonProperty(value = "REPAIRID")
    public String repairID;

    @JsonProperty(value = "CUSTOMERID")
    public String customerId;

    /**
     * Maps codes 1 to 7 to their labels. Any other value, including the default 0, falls back to
     * the same label as code 1.
     */
    public String getCardType() {
        switch (cardType) {
        case 1:
            return "身份证";
        case 2:
            return "军官证";
        case 3:
            return "港澳台通行证";
        case 4:
            return "护照";
        case 5:
            return "营业执照";
        case 6:
            return "税务登记号";
        case 7:
            return "组织机构代码";
        default:
            return "身份证";
        }
    }

}
