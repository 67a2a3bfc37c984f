/*
 * Holds a full settlement order with its settlement rows (entrys) and reduction projects, and
 * derives from them the permissions and totals that callers check. The canUse methods take a row
 * index and combine that row's settle object with the order's status, card number and, for
 * coupons, the RSM023 switch. The total methods walk entrys; some sum every row and some only
 * CUSTOMER rows, reading nullable amounts through SettlementInfo's null-to-zero getters.
 * isMoreThanReceiveAmount and noEditTotalReceivable compare those sums with the stored order
 * totals.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;
import java.util.List;

public class SettlementOrderDetail extends SettlementOrderBase implements Serializable{
    @JsonProperty(value = "PRECISION")
    public int precision;//充值精度
    @JsonProperty(value = "RSM026")
    public String RSM026;//负向结算开关
    /**套餐账户使用控制 true、控制*************************/
    @JsonProperty(value = "RSM023")
    public String RSM023;
    /**套餐账户重复包含控制true、不允许相同结算账户结算，false、允许**/
    @JsonProperty(value = "BR005")
    public String BR005;
    @JsonProperty(value = "RSM019")
    public String RSM019;//预估收入开关 true/false
    @Param("ENTRYS")
    public String settleInfoJson;

    @JsonProperty(value = "ENTRYS")
    public List<SettlementInfo> entrys;

    @JsonProperty(value = "HASOTHERBILL")
    public String hasOtherBill;

    @Param("EXEMPTIONPROJECT")
    public String reductionProjectJson;
    /****减免项目*******/
    @JsonProperty(value = "EXEMPTIONPROJECT")
    public List<ReductionProject> reductionProjects;

    
    /**合计收款*/
    @JsonProperty(value = "TOTALEXEMPAMOUNT")
    @Param("TOTALEXEMPAMOUNT")
    public Double totalExempAmount;
    
    @JsonProperty(value = "TOTALDISCOUNTRATE")
    @Param("TOTALDISCOUNTRATE")
    public Double totalDiscountRate;

    @JsonProperty(value = "TOTALARAMOUNT")
    @Param("TOTALARAMOUNT")
    public Double totalaAramount;

    /**
     * Returns false for a null list or an index at or beyond entrys.size(). A negative index
     * passes the size check, and entrys.get then throws IndexOutOfBoundsException. Only a CUSTOMER
     * row whose oldSettleObject is not MEMBER_PACKAGE qualifies. With RSM023 "true" the result
     * follows canEdit (SAVED or POSTED); otherwise only AUDITED allows it. For example, a customer
     * row with RSM023 "false" and status 3 gives true, but with RSM023 "true" it gives false.
     */
    public boolean canUseCoupon(int  position){//是否可使用优惠券
        if(entrys!=null && entrys.size()>position){
            SettlementInfo tInfo = entrys.get(position);
            if(SettlementInfo.CUSTOMER == tInfo.settleObject && SettlementInfo.MEMBER_PACKAGE != tInfo.oldSettleObject){
                if("true".equals(RSM023)){//控制
                    return canEdit();
                }else{//不控制
                    if (status  == AUDITED){
                        return true;
                    }else{
                        return false;
                    }
                }
            }else{
                return false;
            }
        }
        return false;
    }

    public boolean canUsePoint(int position){//是否可使用积分抵现
        if(entrys!=null && entrys.size()>position){
            SettlementInfo tInfo = entrys.get(position);
            // All five checks must hold: a non-empty cardNumber, AUDITED status, isPointToCash
            // "1", a CUSTOMER row, and an original object other than MEMBER_PACKAGE. Unlike
            // canUseCoupon, RSM023 plays no part here.
            if(!TextUtils.isEmpty(cardNumber) && (status  == AUDITED) &&"1".equals(tInfo.isPointToCash) && SettlementInfo.CUSTOMER == tInfo.settleObject&& SettlementInfo.MEMBER_PACKAGE != tInfo.oldSettleObject){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    public boolean canUseStorage(int position){//是否可以使用储值账户
        if(entrys!=null && entrys.size()>position){
            SettlementInfo tInfo = entrys.get(position);
            // Same checks and index handling as canUsePoint, except that the row flag read is
            // isUseCashAccount.
            if(!TextUtils.isEmpty(cardNumber) && (status  == AUDITED) &&"1".equals(tInfo.isUseCashAccount) && SettlementInfo.CUSTOMER == tInfo.settleObject&& SettlementInfo.MEMBER_PACKAGE != tInfo.oldSettleObject){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    @JsonIgnore
    public double getTotalReduceAmount(){
        double result = 0;
        // Returns 0 when StringUtils.isEmpty reports no projects; otherwise it adds each project's
        // getAmount.
        if(StringUtils.isEmpty(reductionProjects)){
            return result;
        }
        for(ReductionProject entity : reductionProjects){
            result = result + entity.getAmount();
        }
        return result;
    }

    @JsonIgnore
    public double getTotalTicketAmount(){
        double result = 0;
        // This total and the next three add a primitive field from every row, whatever its settle
        // object. For example, coupon amounts 20 on a customer row and 30 on a vendor row give 50.
        if(StringUtils.isEmpty(entrys)){
            return result;
        }
        for(SettlementInfo entity : entrys){
            result = result+entity.cashCouponAmt;
        }
        return result;
    }
    @JsonIgnore
    public double getTotalIntegerAmount(){
        double result = 0;
        if(StringUtils.isEmpty(entrys)){
            return result;
        }
        for(SettlementInfo entity : entrys){
            result = result+entity.pointToCashAmt;
        }
        return result;
    }
    @JsonIgnore
    public double getTotalStoredAmount(){
        double result = 0;
        if(StringUtils.isEmpty(entrys)){
            return result;
        }
        for(SettlementInfo entity : entrys){
            result = result+entity.savingCardSpentAmt;
        }
        return result;
    }

    @JsonIgnore
    public double getTotalOldAmount(){
        double result = 0;
        if(StringUtils.isEmpty(entrys)){
            return result;
        }
        for(SettlementInfo entity : entrys){
            result = result+entity.oldAmount;
        }
        return result;
    }
    
    @JsonIgnore
    public double getTotalReceivableAmount(){
        double result = 0;
        if(StringUtils.isEmpty(entrys)){
            return result;
        }
        for(SettlementInfo entity : entrys){
            // Uses getAramount, so a row with a null receivable counts as 0.
            result = result+entity.getAramount();
        }
        return result;
    }
    
    @JsonIgnore
    public double getTotalNoReceivedAmount(){
        double result = 0;
        if(StringUtils.isEmpty(entrys)){
            return result;
        }
        for(SettlementInfo entity : entrys){
        	// Only CUSTOMER rows count here and in the next four totals. For example, a customer
        	// row with 100 outstanding and an insurance row with 80 give 100.
        	if(entity.settleObject == SettlementInfo.CUSTOMER){
        		result = result+entity.getNoReceivedAmount();
        	}
            
        }
        return result;
    }
    @JsonIgnore
    public double getTotalZeroWipeAmount(){
        double result = 0;
        if(StringUtils.isEmpty(entrys)){
            return result;
        }
        for(SettlementInfo entity : entrys){
        	if(entity.settleObject == SettlementInfo.CUSTOMER){
        		result = result+entity.getZeroWipeAmount();
        	}
        }
        return result;
    }
    @JsonIgnore
    public double getTotalAdvancedAmount(){
        double result = 0;
        if(StringUtils.isEmpty(entrys)){
            return result;
        }
        for(SettlementInfo entity : entrys){
        	if(entity.settleObject == SettlementInfo.CUSTOMER){
        		result = result+entity.getAdvancedAmount();
        	}
        }
        return result;
    }

    @JsonIgnore
    public double getTotalCashSettleAmt(){
        double result = 0;
        if(StringUtils.isEmpty(entrys)){
            return result;
        }
        for(SettlementInfo entity : entrys){
        	if(entity.settleObject == SettlementInfo.CUSTOMER){
        		result = result+entity.getCashSettleAmt();
        	}
        }
        return result;
    }
    @JsonIgnore
    public double getTotalSettleAmount(){
        double result = 0;
        if(StringUtils.isEmpty(entrys)){
            return result;
        }
        for(SettlementInfo entity : entrys){
        	if(entity.settleObject == SettlementInfo.CUSTOMER){
        		result = result+entity.getSettleAmount();
        	}
        }
        return result;
    }

    @JsonIgnore
    private boolean isUsedCoupon() {
        if (StringUtils.isEmpty(entrys)) {
            return false;
        }
        for (SettlementInfo entity : entrys) {
			// Stops at the first row with a positive coupon amount; zero or negative amounts do
			// not count. Used only by noEditTotalReceivable.
			if (entity.cashCouponAmt > 0) {
				return true;
			}
        }
        return false;
    }
    @JsonIgnore
	public double getTotalExempAmount(){
		if(totalExempAmount == null) return 0;
		else return totalExempAmount;
	}
    @JsonIgnore
	public double getTotalaAramount(){
		if(totalaAramount == null) return 0;
		else return totalaAramount;
	}
    //合计实收是否大于 合计收款
    public boolean isMoreThanReceiveAmount(){
        // Subtracts the customer-only outstanding total from totalExempAmount (null read as 0) and
        // passes the difference to StringUtils.compare with AppPrefs.mode. It returns true only
        // for a positive result; for example, 300 and 250 pass 50.
        return StringUtils.compare(getTotalExempAmount()-getTotalNoReceivedAmount(),AppPrefs.mode)>0;
    }
    
    /**合计收款不可编辑**/
    public boolean noEditTotalReceivable(){
    	// Returns false unless some row uses a coupon. When one does, it returns true if
    	// StringUtils.compare of totalaAramount minus the summed row receivables against
    	// AppPrefs.mode is non-zero. For example, 500 against 480 passes 20.
    	if(isUsedCoupon()){
    		if(StringUtils.compare(getTotalaAramount()-getTotalReceivableAmount(),AppPrefs.mode)!=0){
    			return true;
    		}else{
    			return false;
    		}
    	}else{
    		return false;
    	}
    }
}
