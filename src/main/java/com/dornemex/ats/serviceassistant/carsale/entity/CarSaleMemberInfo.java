/*
 * Holds a showroom customer read from JSON: member and customer ids, name, ID document type and
 * number, email, and the linked vehicle's brand, series, model, plate, VIN and address. Member id
 * and name sit in private fields behind accessors, and the rest are public fields. getCardType
 * turns the numeric document code into its label.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 车销 展厅客户信息
 */
public class CarSaleMemberInfo {
    @JsonProperty(value = "MEMBERID")
    private String memberId;
    @JsonProperty(value = "MEMBERNAME")
    private String memberName;

    @JsonProperty(value = "CUSTOMERID")
    public String customerId;
    @JsonProperty(value = "CARDTYPE")
    public int cardType;
    @JsonProperty(value = "CARDID")
    public String cardId;
    @JsonProperty(value = "EMAIL")
    public String email;
    @JsonProperty(value = "VEHICLEID")
    public String vehicleId;
    @JsonProperty(value = "BRANDID")
    public String brandID;
    @JsonProperty(value = "BRANDNAME")
    public String brandName;
    @JsonProperty(value = "SERIESID")
    public String seriesID;
    @JsonProperty(value = "SERIESNAME")
    public String seriesName;
    @JsonProperty(value = "MODELID")
    public String modelID;
    /**
     * The MODELNAME key lands in model, not in a field with a Name suffix.
     */
    @JsonProperty(value = "MODELNAME")
    public String model;
    @JsonProperty(value = "PLATENUMBER")
    public String plateNumber;
    @JsonProperty(value = "VIN")
    public String vin;
    @JsonProperty(value = "ADDRESS")
    public String address;

    /**
     * MEMBERID
     */
    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * MEMBERNAME
     */
    public String getMemberName() {
        return memberName;

    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * CARDTYPE
     * 证件：身份证、军官证、港澳台通行证、护照、营业执照、税务登记号、组织机构代码
     * 身份证	1
     * 军官证	2
     * 港澳台通行证	3
     * 护照	4
     * 营业执照	5
     * 税务登记号	6
     * 组织机构代码	7
     */
    public String getCardType() {
        // Each code from 1 to 7 maps to one label. Any other value, including 0 when the key is
        // absent, falls back to the ID-card label, so an unknown code looks the same as 1.
        // Example: 4 gives 护照, and 9 gives 身份证.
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
