/*
 * Extends Member with the point and discount ratios used at settlement, and converts points to
 * money, money to points spent, and spending to points earned. Each conversion first checks its
 * divisor and returns 0 when that value is zero.
 */
package com.dornemex.ats.serviceassistant.entity.member;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

public class SettlementMember extends Member {

	// JFDHRATIO : 积分兑换比例;(积分抵值的比例)
	// JFDHRATIORMB : 积分兑换比例人民币;
	// MATERIALRATIO : 套餐产生赠送比例消费;
	// PROJECTRATIO : 项目消费产生积分;
	// PROJECTRATIORMB : 项目消费产生积分人民币;
	// MTPROJECTRATIO : 快修维修项目及套餐产赠送比例;
	// MTPROJECTRATIORMB : 快修维修项目及套餐产赠送比例人民币;

    @JsonProperty(value = "JFDHRATIO")
	public double jfdhRatio;

	
	@JsonProperty(value = "JFDHRATIORMB")
	public double jfdhRatioRmb;
	
	@JsonProperty(value = "MATERIALRATIO")
	public double materialratio;
	
	@JsonProperty(value = "PROJECTRATIO")
	public double projectRatio;
	
	@JsonProperty(value = "PROJECTRATIORMB")
	public double projectRatioRmb;
	
	@JsonProperty(value = "MTPROJECTRATIO")
	public double mtProjectRatio;
	
	@JsonProperty(value = "MTPROJECTRATIORMB")
	public double mtProjectRatioRmb;

    @JsonProperty(value = "MATERIALRATIORMB")
	public double materialRatioRmb;
    /**
     *  维修折扣率
     */
    @JsonProperty(value = "MTPROJECTDISCOUNT")
	public double repairProjectDiscount;

	/**
	 *  项目折扣率
	 */
	@JsonProperty(value = "PROJECTDISCOUNT")
	public double projectDiscount;

	/**
	 * 物料折扣率
	 */
	@JsonProperty(value = "MATERIELDISCOUNT")
	public double materielDiscount;
	
	/**
	 * 积分转换为人民币
	 */
	public double convertIntegralToRMB(int integral) {
		// Multiplies points by jfdhRatio / jfdhRatioRmb and rounds with StringUtils.round; with a
		// ratio of 10 and a ratioRmb of 1, 3 points give 30.
		if(jfdhRatio == 0 || jfdhRatioRmb == 0) {
			return 0;
		}
		return StringUtils.round(integral * (jfdhRatio / jfdhRatioRmb));
	}

	/**
	 * 人民币对应使用积分
	 */
	public int convertRMBToUseIntegral(double rmb) {
		if(jfdhRatioRmb <= 0) {
			return 0;
		}
		// baseJF is the same ratio, rounded; the amount is divided by it and rounded up, so a
		// ratio of 10, a ratioRmb of 1 and an amount of 25 give ceil(2.5) = 3.
		double baseJF = StringUtils.round(jfdhRatio / jfdhRatioRmb);
		if (baseJF <= 0 ) {
			return 0;
		}
		return (int)Math.ceil(rmb / baseJF);
	}

	public int projectGiveIntegral(double money) {
		if(projectRatioRmb == 0) {
			return 0;
		}
		// The cast truncates toward zero: projectRatio 1, projectRatioRmb 10 and money 95 give
		// 9.5, returned as 9.
		return (int)(money * projectRatio / projectRatioRmb);
	}
	
	public int repairGiveIntegral(double money) {
		if(mtProjectRatioRmb == 0) {
			return 0;
		}
		// Same truncating formula, using the MTPROJECT ratios.
		return (int)(money * mtProjectRatio / mtProjectRatioRmb);
	}
	
	public int materialGiveIntegral(double money) {
		if(materialRatioRmb == 0) {
			return 0;
		}
		// Same formula, using the MATERIALRATIO and MATERIALRATIORMB values.
		return (int)(money * materialratio / materialRatioRmb);
	}
}
