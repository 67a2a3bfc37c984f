package com.dornemex.ats.serviceassistant.entity.repair;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.member.Member;

import java.util.List;

@JsonIgnoreProperties(b=true)
public class SettlementDetail {
	
	@JsonProperty(a = "SETTLEMENTID")
	public String settlementId;

	@JsonProperty(a = "OPERATEVERSION")
	public String operateVersion;

	@JsonProperty(a = "NUMBER")
	public String number;	

	@JsonProperty(a = "SOURCEBILLTYPE" )
	public String sourceBillType;//单据类型

	@JsonProperty(a = "SOURCEBILLID")
	public String sourceBillId;

	@JsonProperty(a = "PRODISCOUNTAMOUNT" )
	public double proDiscountAmount;

	@JsonProperty(a = "CASHDISCOUNTAMT")
	public double cashDiscountAmt;

	@JsonProperty(a = "MATDISCOUNTAMOUNT")
	public double matDiscountAmount;

	@JsonProperty(a = "MANUFACTORPOINT")
	public int manuFactorPoint;

	@JsonProperty(a = "MANUFACTORAMOUNT")
	public double manuFactorAmount;

	@JsonProperty(a = "THREEGUARAMOUNT")
	public double threeGuarAmount;

	@JsonProperty(a = "INSURANCEAMOUNT")
	public double insuranceAmount;

	@JsonProperty(a = "TIMESCARDAMOUNT")
	public double timescardAmount;

	@JsonProperty(a = "MEMBERAMOUNT")
	public double memberAmount;

	@JsonProperty(a = "POINTAMOUNT")
	public double pointAmount;

	@JsonProperty(a = "POINT")
	public int point;

	@JsonProperty(a = "PRESENTPOINT")
	public int presentPoint;

	@JsonProperty(a = "COUPON" )
	public List<Coupon> couponList;

	@JsonProperty(a = "MEMBER")
	public Member member;

	@JsonProperty(a = "SETTLEMENTREMARK")
	public String settlementRemark;	

	@JsonProperty(a = "SETTLEMENTTIME")
	public String settlementTime;

	@JsonProperty(a = "SETTLEMENTPSNNAME")
	public String settlementPsnName;
	
	/**
	 * Sum of the four payment amounts, with no rounding.
	 */
	public double getTotalAmount() {
		return threeGuarAmount+insuranceAmount+timescardAmount+memberAmount;
	}
	
	//优惠券优惠金额
	public double getCouponAmount(){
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
		return StringUtils.round(getSettleDiscount()+ manuFactorAmount + pointAmount + getCouponAmount() + cashDiscountAmt,2);
	}
	
	//实际支付金额
	public double getPayAmount(){
		return StringUtils.round(memberAmount-getTotalDiscount(),2);
	}
	
}
