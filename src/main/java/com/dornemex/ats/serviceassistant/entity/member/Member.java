/*
 * Holds a member's identity, category, level, card, WeChat, balance, owning person and available
 * points as mapped from JSON keys, and is the base that MemberDetail and SettlementMember extend.
 * Two setters let memberID and memberName also be filled from the alternate keys ID and NAME, so
 * responses that use either naming can be read into the same object.
 */
package com.dornemex.ats.serviceassistant.entity.member;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;

public class Member implements Serializable {
	// ID : 会员ID;
	// NAME : 会员名称;
	// PHONE : 手机号码;
	// MEMBERCLASSID : 类别ID;
	// MEMBERCLASSNAME : 类别名称;
	// LEVELID : 会员等级ID;
	// LEVELNAME : 会员等级名称;
	// NUMBER : 会员卡号;
	// ISMEMBER : 是否会员;
	// ISWX : 是否绑定微信;
	// BALANCE : 储值余额;
	// PRESENTAMT : 储值赠送余额;
    @Param("MEMBERID")
    @JsonProperty(value = "MEMBERID")
	public String memberID;
	
    @Param("MEMBERNAME")
	@JsonProperty(value = "MEMBERNAME")
	public String memberName;
	
    @Param("PHONE")
	@JsonProperty(value = "PHONE")
	public String phone;
	
    @Param("MEMBERCLASSID")
	@JsonProperty(value = "MEMBERCLASSID")
	public String memberCategoryID;
	
	@JsonProperty(value = "MEMBERCLASSNAME")
	public String memberCategoryName;
	
    @Param("MEMBERLEVELID")
	@JsonProperty(value = "LEVELID")
	public String levelID;
	
	@JsonProperty(value = "LEVELNAME")
	public String levelName;
	
    @Param("NUMBER")
	@JsonProperty(value = "NUMBER")
	public String cardNumber;
	
	@JsonProperty(value = "ISMEMBER")
	public int isMember;
	
	@JsonProperty(value = "ISWX")
	public int isWX;
	
	@JsonProperty(value = "WECHATNUMBER")
	public String weChatNumber;
	
    /**
     * Missing amount keys leave these doubles at 0.0, so a zero balance and an absent balance look
     * the same.
     */
    @JsonProperty(value = "BALANCE")
	public double balance;
	
	@JsonProperty(value = "PRESENTAMT")
	public double presentAmt;
	
	@JsonProperty(value = "STORAGEAMT")
	public double storageAmt;
	
	@JsonProperty(value = "PERSONID")
	@Param("PERSONID")
	public String personId;
	
	@JsonProperty(value = "PERSONNAME")
	public String personName;
	
	@JsonProperty(value = "CREATETIME")
	public String createTime;
	
	@JsonProperty(value = "AVAILABLEINTEGRAL")
	public int availableIntegral;

	/**
	 * Jackson uses this setter for input keyed ID in addition to the field's MEMBERID key, so
	 * either key fills memberID; output still uses MEMBERID, since the field is the only accessor
	 * serialized.
	 */
	@JsonProperty(value = "ID")
	public void setMemberID(String memberID){
		this.memberID=memberID;
	}
	/**
	 * Same pattern for NAME, which fills memberName alongside the MEMBERNAME key.
	 */
	@JsonProperty(value = "NAME")
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

}
