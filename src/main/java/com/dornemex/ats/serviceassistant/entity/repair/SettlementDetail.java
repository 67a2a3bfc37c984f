/*
 * Holds a settlement's amounts, points, coupons and member as read by Jackson, and derives
 * discount and pay totals from them. getPayAmount builds on getTotalDiscount, which builds on
 * getSettleDiscount and getCouponAmount. Every step except the coupon sum rounds to two places
 * through StringUtils.round.
 */
package com.dornemex.ats.serviceassistant.entity.repair;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.member.Member;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SettlementDetail {
	
	@JsonProperty(value = "SETTLEMENTID")
	public String settlementId;

	@JsonProperty(value = "OPERATEVERSION")
	public String operateVersion;

	@JsonProperty(value = "NUMBER")
	public String number;	

	@JsonProperty(value = "SOURCEBILLTYPE" )
	public String sourceBillType;//单据类型

	@JsonProperty(value = "SOURCEBILLID")
	public String sourceBillId;

	@JsonProperty(value = "PRODISCOUNTAMOUNT" )
	public double proDiscountAmount;

	@JsonProperty(value = "CASHDISCOUNTAMT")
	public double cashDiscountAmt;

	@JsonProperty(value = "MATDISCOUNTAMOUNT")
	public double matDiscountAmount;

	@JsonProperty(value = "MANUFACTORPOINT")
	public int manuFactorPoint;

	@JsonProperty(value = "MANUFACTORAMOUNT")
	public double manuFactorAmount;

	@JsonProperty(value = "THREEGUARAMOUNT")
	public double threeGuarAmount;

	@JsonProperty(value = "INSURANCEAMOUNT")
	public double insuranceAmount;

	@JsonProperty(value = "TIMESCARDAMOUNT")
	public double timescardAmount;

	@JsonProperty(value = "MEMBERAMOUNT")
	public double memberAmount;

	@JsonProperty(value = "POINTAMOUNT")
	public double pointAmount;

	@JsonProperty(value = "POINT")
	public int point;

	@JsonProperty(value = "PRESENTPOINT")
	public int presentPoint;

	@JsonProperty(value = "COUPON" )
	public List<Coupon> couponList;

	@JsonProperty(value = "MEMBER")
	public Member member;

	@JsonProperty(value = "SETTLEMENTREMARK")
	public String settlementRemark;	

	@JsonProperty(value = "SETTLEMENTTIME")
	public String settlementTime;

	@JsonProperty(value = "SETTLEMENTPSNNAME")
	public String settlementPsnName;
	
	/**
	 * Plain sum of four amounts with no rounding; the pay calculation does not use it.
	 */
	public double getTotalAmount() {
		return threeGuarAmount+insuranceAmount+timescardAmount+memberAmount;
	}
	
	//优惠券优惠金额
	public double getCouponAmount(){
		// Adds every coupon's amount; a null or empty couponList gives 0.
		double couponDicount = 0;
		
		if (couponList!=null && !couponList.isEmpty()){
			for (Coupon couponInfo:couponList){
				couponDicount += couponInfo.amount;
			}
		}
		return couponDicount;
	}
	
	//结算优惠
	public double getSettleDiscount(){
		return StringUtils.round(proDiscountAmount+matDiscountAmount,2);
	}
	
	//结算总优惠
	public double getTotalDiscount(){
		// The point and presentPoint counts are not part of this total; only money amounts are.
		return StringUtils.round(getSettleDiscount()+ manuFactorAmount + pointAmount + getCouponAmount() + cashDiscountAmt,2);
	}
	
	//实际支付金额
	public double getPayAmount(){
		// Only memberAmount is reduced: with memberAmount 500, proDiscountAmount 20,
		// matDiscountAmount 10, manuFactorAmount 5, pointAmount 3, coupons of 10 and 2 and
		// cashDiscountAmt 0, the settle discount is 30, the total discount 50 and the pay amount
		// 450.
		return StringUtils.round(memberAmount-getTotalDiscount(),2);
	}
	
}
