/*
 * Models one settlement row of a repair order: who pays (settleObject and the original
 * oldSettleObject, coded 1 to 7 by the constants), through which account, and the amounts split
 * across cash, coupons, points, stored value and package parts. Each field maps to an upper-case
 * JSON key through @JsonProperty, and most also carry the same name through @Param. The nullable
 * Double amounts are read through getters that turn null into 0, so SettlementOrderDetail's totals
 * can add them without null checks. The primitive double fields simply start at 0 when absent. The
 * label methods turn the int codes into Chinese display text.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;

public class SettlementInfo implements Serializable {

    /****
     * 结算对象 ,客户，厂家，保险公司，商业产品，内部，其它
     *****/

    public static final int CUSTOMER = 1;
    
    public static final int VENDER = 2;
    
    public static final int INSURANCE_COMPANY = 3;
    
    public static final int INNER = 4;
    
    public static final int OTHER = 5;

    public static final int MEMBER_PACKAGE = 6;//会员套餐
    
    public static final int BUSINESS_PRODUCT = 7;
    
    @JsonIgnore
    public boolean isExpand;

    @JsonProperty(value = "ID")
    @Param("ID")
    public String id;

    /**结算账号*/
    @JsonProperty(value = "SETTLEACCOUNTID")
    @Param("SETTLEACCOUNTID")
    public String settleAccountId;
    
    @JsonProperty(value = "SETTLEACCOUNTNAME")
    @Param("SETTLEACCOUNTNAME")
    public String settleAccountName;

    /**结算比例*/
    @JsonProperty(value = "SETTLERATE")
    @Param("SETTLERATE")
    public Double settleRate;
    
    /**结算金额*/
    @JsonProperty(value = "SETTLEAMOUNT")
    @Param("SETTLEAMOUNT")
    public Double settleAmount;

    /**应收金额*/
    @JsonProperty(value = "ARAMOUNT")
    @Param("ARAMOUNT")
    public Double aramount;
    
    /**零元冲销金额*/
    @JsonProperty(value = "CLEANAMT")
    public Double zeroWipeAmount;

    /**结算对象*/
    @JsonProperty(value = "SETTLEOBJECT")
    @Param("SETTLEOBJECT")
    public int settleObject;
    
    /**原结算对象*/
    @JsonProperty(value = "OLDSETTLEOBJECT")
    @Param("OLDSETTLEOBJECT")
    public int oldSettleObject;
    /**NORECEIVEDAMOUNT*/
    @JsonProperty(value = "NORECEIVEDAMOUNT")
    @Param("NORECEIVEDAMOUNT")
    public Double noReceivedAmount;
    
    @JsonProperty(value = "RECEIVEDTOTALAMOUNT")
    @Param("RECEIVEDTOTALAMOUNT")
    public Double receivedTotalAmount;

    @JsonProperty(value = "FREETOTALAMT")
    @Param("FREETOTALAMT")
    public Double freeTotalAmt;
    
    @JsonProperty(value = "PRWFAMOUNT")
    public Double advancedAmount;

    @JsonProperty(value = "CASHSETTLEAMT")
    @Param("CASHSETTLEAMT")
    public Double cashSettleAmt;

    /**会员卡相关参数*/

    @JsonProperty(value = "ACTUALCARDAMT")
    @Param("ACTUALCARDAMT")
    public Double actualCardAmt;//本次消费实收现金，为零时更新状态为已收款

    @JsonProperty(value = "PRESENTCARDAMT")
    @Param("PRESENTCARDAMT")
    public Double presentCardAmt;//本次消费会员卡支付金额
    
    @JsonProperty(value = "ARTOTALAMOUNT")
    @Param("ARTOTALAMOUNT")
    public Double artotalAmount;
    
    @JsonProperty(value = "NOARAMOUNT")
    @Param("NOARAMOUNT")
    public Double noarAmount;
    
    /**付款方式*/
    @JsonProperty(value = "PAYMENTTYPE")
    @Param("PAYMENTTYPE")
    public int paymentType;

    /******************零售计入的**********************************************/
    @JsonProperty(value = "SPSETTLEAMOUNT")
    @Param("SPSETTLEAMOUNT")
    public Double spSettleAmount;

    @JsonProperty(value = "SPARAMOUNT")
    @Param("SPARAMOUNT")
    public Double sparAmount;

    @JsonProperty(value = "ATTASETTLEAMOUNT")
    @Param("ATTASETTLEAMOUNT")
    public Double attaSettleAmount; //现金券部分支付金额

    @JsonProperty(value = "ATTAARAMOUNT")   
    @Param("ATTAARAMOUNT")
    public Double attaarAmount; //购券实收部分支付金额
    
    /*****************套餐****************************************************/

    @JsonProperty(value = "WTSETTLEAMOUNT")
    @Param("WTSETTLEAMOUNT")
    public Double wtSettleAmount;

    @JsonProperty(value = "WTARAMOUNT")
    @Param("WTARAMOUNT")
    public Double wtarAmount;

    /**
     * This and the next three fields are primitive doubles, so a missing key leaves 0.
     * SettlementOrderDetail adds them directly over every row in getTotalIntegerAmount,
     * getTotalStoredAmount, getTotalTicketAmount and getTotalOldAmount.
     */
    @JsonProperty(value = "POINTTOCASHAMT")
    @Param("POINTTOCASHAMT")
    public double pointToCashAmt;//本次抵用金额  订单中所有结算对象合计

    @JsonProperty(value = "SAVINGCARDSPENTAMT")
    @Param("SAVINGCARDSPENTAMT")
    public double savingCardSpentAmt;//本次消费储值扣款

    @JsonProperty(value = "CASHCOUPONAMT")
    @Param("CASHCOUPONAMT")
    public double cashCouponAmt;//本次消费现金券额度

    @JsonProperty(value = "OLDAMOUNT")
    public double oldAmount; //老套餐因减免产生的费用
    

    /**
     * SettlementOrderDetail.canUsePoint accepts only the exact string "1"; any other value, null
     * included, turns point offset off for this row.
     */
    @JsonProperty(value = "ISPOINTTOCASH")
    @Param("ISPOINTTOCASH")
    public String isPointToCash;//结算对象是否允许积分抵用 1/0

    /**
     * SettlementOrderDetail.canUseStorage accepts only the exact string "1"; any other value, null
     * included, turns stored-value use off for this row.
     */
    @JsonProperty(value = "ISUSECASHACCOUNT")
    @Param("ISUSECASHACCOUNT")
    public String isUseCashAccount;//是否储值卡


    /**********************当前类方法区域********************************************************************/
    @JsonIgnore
    public String getOriginSettlementObject() {
        // Maps the original settlement-object code to its label. For example, oldSettleObject 6
        // gives the member-package label, while any code outside 1 to 7, including the int default
        // 0, returns null.
        switch (oldSettleObject) {
            case CUSTOMER:
                return "客户";
            case VENDER:
                return "厂家";
            case INSURANCE_COMPANY:
                return "保险公司";
            case INNER:
                return "内部";
            case OTHER:
                return "其它";
            case BUSINESS_PRODUCT:
                return "商业产品";
            case MEMBER_PACKAGE:    // 会员套餐
                return "会员套餐";
            default:
                return null;
        }
    }
    @JsonIgnore
    public String[] getSettlementObjectArray() {
        String[] typeArr;
        // A sixth, member-package label is appended only when the original object was 6; the
        // business-product label is never included. A new array is built on each call.
        if(oldSettleObject == 6){
            typeArr = new String[]{"客户", "厂家", "保险公司", "内部", "其它","会员套餐"};
        }else{
            typeArr = new String[]{"客户", "厂家", "保险公司", "内部", "其它"};
        }
        return typeArr;
    }

    @JsonIgnore
    public String getSettlementObject() {
        // Same mapping as getOriginSettlementObject but reads the current settleObject, so the two
        // labels differ once settleObject no longer equals oldSettleObject.
        switch (settleObject) {
            case CUSTOMER:
                return "客户";
            case VENDER:
                return "厂家";
            case INSURANCE_COMPANY:
                return "保险公司";
            case INNER:
                return "内部";
            case OTHER:
                return "其它";
            case BUSINESS_PRODUCT:
                return "商业产品";
            case MEMBER_PACKAGE:    // 会员套餐
                return "会员套餐";
            default:
                return null;
        }
    }

    @JsonIgnore
    public String getJointSettlementObject() {
        // Gives the same label with a settlement suffix added for each code, and null for unknown
        // codes.
        switch (settleObject) {
            case CUSTOMER:
                return "客户结算";
            case VENDER:
                return "厂家结算";
            case INSURANCE_COMPANY:
                return "保险公司结算";
            case INNER:
                return "内部结算";
            case OTHER:
                return "其它结算";
            case BUSINESS_PRODUCT:
                return "商业产品结算";
            case MEMBER_PACKAGE:
                return "会员套餐结算";
            default:
                return null;
        }
    }
    
    @JsonIgnore
    public String getPaymentType() {

        // Maps paymentType 1 to 3 to cash, on-account and estimated-income labels. 0, which is the
        // int default when PAYMENTTYPE is absent, and any other value give null.
        switch (paymentType) {
            case 1:
                return "现结";
            case 2:
                return "挂账";
            case 3:
                return "预估收入";
            default:
                return null;
        }
    }
    @JsonIgnore
    public String[] getPaymentTypeArray() {
        // The labels are in the same order as codes 1 to 3, so index i matches paymentType i+1.
        String[] typeArr = new String[]{"现结", "挂账", "预估收入"};
        return typeArr;
    }

    @JsonIgnore
	public double getSettleAmount(){
		// Null-to-zero getter: a missing SETTLEAMOUNT reads as 0.0, otherwise the boxed value is
		// unboxed. The getters below follow the same pattern for their own fields; note that
		// getAttaAmount reads attaarAmount.
		if(settleAmount == null) return 0;
		else return settleAmount;
	}
    @JsonIgnore
	public double getAramount(){
		if(aramount == null) return 0;
		else return aramount;
	}
    @JsonIgnore
	public double getWtSettleAmount(){
		if(wtSettleAmount == null) return 0;
		else return wtSettleAmount;
	}
    @JsonIgnore
	public double getWtarAmount(){
		if(wtarAmount == null) return 0;
		else return wtarAmount;
	}
    @JsonIgnore
	public double getSpSettleAmount(){
		if(spSettleAmount == null) return 0;
		else return spSettleAmount;
	}
    @JsonIgnore
	public double getSparAmount(){
		if(sparAmount == null) return 0;
		else return sparAmount;
	}
    @JsonIgnore
	public double getAttaSettleAmount(){
		if(attaSettleAmount == null) return 0;
		else return attaSettleAmount;
	}
    @JsonIgnore
	public double getAttaAmount(){
		if(attaarAmount == null) return 0;
		else return attaarAmount;
	}
    @JsonIgnore
	public double getSettleRate(){
		if(settleRate == null) return 0;
		else return settleRate;
	}
    @JsonIgnore
	public double getReceivedTotalAmount(){
		if(receivedTotalAmount == null) return 0;
		else return receivedTotalAmount;
	}
    @JsonIgnore
	public double getFreeTotalAmt(){
		if(freeTotalAmt == null) return 0;
		else return freeTotalAmt;
	}
    @JsonIgnore
	public double getNoReceivedAmount(){
		if(noReceivedAmount == null) return 0;
		else return noReceivedAmount;
	}
    @JsonIgnore
	public double getZeroWipeAmount(){
		if(zeroWipeAmount == null) return 0;
		else return zeroWipeAmount;
	}
    @JsonIgnore
	public double getAdvancedAmount(){
		if(advancedAmount == null) return 0;
		else return advancedAmount;
	}
    @JsonIgnore
	public double getCashSettleAmt(){
		if(cashSettleAmt == null) return 0;
		else return cashSettleAmt;
	}
}
