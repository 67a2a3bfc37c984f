/*
 * Plain data holder with public mutable fields and no methods; callers set and read price, counts,
 * names, type codes and validity text directly.
 */
package com.dornemex.ats.serviceassistant.entity.member;

/**
 * 
 * @描述: 开卡,续费，充值产品的列表项
 */
public class SetMealModle {
	
	public double price;
	
	public int type;
	
	public String unitName;
//ID	
	public String id;
//	名称
	public String itemName;
//	赠送次数
	public int giveCount;
	
	public int buyCount;
	
//	有效期
	public String effectiveDate;
	
	public int setMealType;
	
	public String name;
	
}
