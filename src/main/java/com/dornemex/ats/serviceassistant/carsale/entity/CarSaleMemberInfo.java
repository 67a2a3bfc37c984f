package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 车销 展厅客户信息
 */
public class CarSaleMemberInfo {
    @JsonProperty(a = "MEMBERID ")
    private String memberId;
    @JsonProperty(a = "MEMBERNAME")
    private String memberName;

    /**
     * These fields are public and read directly, while memberId and memberName go through
     * accessors.
     */
    @JsonProperty(a = "CUSTOMERID")
    public String customerId;
    @JsonProperty(a = "CARDTYPE")
    public int cardType;
    @JsonProperty(a = "CARDID")
    public String cardId;
    @JsonProperty(a = "EMAIL")
    public String email;
    @JsonProperty(a = "VEHICLEID")
    public String vehicleId;
    @JsonProperty(a = "BRANDID")
    public String brandID;
    @JsonProperty(a = "BRANDNAME")
    public String brandName;
    @JsonProperty(a = "SERIESID")
    public String seriesID;
    @JsonProperty(a = "SERIESNAME")
    public String seriesName;
    @JsonProperty(a = "MODELID")
    public String modelID;
    @JsonProperty(a = "MODELNAME")
    public String model;
    @JsonProperty(a = "PLATENUMBER")
    public String plateNumber;
    @JsonProperty(a = "VIN")
    public String vin;
    @JsonProperty(a = "ADDRESS")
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
        // Maps the certificate code to its display name; codes outside 1 to 7, including an unset
        // 0, show the ID card text.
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
