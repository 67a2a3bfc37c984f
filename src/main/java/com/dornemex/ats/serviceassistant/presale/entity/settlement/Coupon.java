/*
 * One coupon used in settling a bill, parsed from upper-case JSON keys. The deduction arrives in
 * two amounts, TIMEDEDUCTAMT and SPAREDEDUCTAMT. Their getters turn a missing value into 0, and
 * getDeductAmt adds them; CouponConsume sums that total across its list. Two coupons are equal
 * when their giftCardGrantEntryId matches, and sorting uses the JSON-ignored status field.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 单据核销 优惠券
 */
public class Coupon implements Serializable, Comparable<Coupon> {

    /**
     * 优惠券编码(BD_CashCoupon.cashcouponnumber)
     */
    @JsonProperty(value = "CASHCOUPONNUMBER")
    public String cashCouponNumber;

    /**
     * 优惠券类型
     */
    @JsonProperty(value = "CASHCOUPONTYPE")
    public String cashCouponType;

    /**
     * 优惠券类型名称(BD_CashCouponType.couponTypeName)
     */
    @JsonProperty(value = "CASHCOUPONTYPENAME")
    public String cashCouponTypeName;

    /**
     * 状态
     */
    @JsonIgnore
    public int status;

    /**
     * 赠送卡项(BD_GiftCard.giftCardName)
     */
    @JsonProperty(value = "GIFTCARDAPPLY")
    public String giftCardApply;

    /**
     * 赠送卡项名称
     */
    @JsonProperty(value = "GIFTCARDAPPLYNAME")
    public String giftCardApplyName;

    /**
     * 优惠券应用ID(TT_GiftCardGiftEntry.cashCouponGrantEntryID)
     */
    @JsonProperty(value = "GIFTCARDGRANTENTRYID")
    public String giftCardGrantEntryId;

    /**
     * Bound to RESAMOUNT despite its Java name, and null when the key is absent.
     */
    @JsonProperty(value = "RESAMOUNT")
    public Double remaindAmt;

    /**
     * Returns 0 in place of a null remaindAmt, so callers can do arithmetic without unboxing
     * failures.
     */
    @JsonIgnore
    public double getRemaindAmt() {
        if (remaindAmt == null) {
            return 0;
        }
        return remaindAmt;
    }

    /**
     * 优惠券价值
     */
    @JsonProperty(value = "CASHCOUPONVALUE")
    public Double cashCouponValue;

    /**
     * 赠送开始时间(get值)
     */
    @JsonProperty(value = "STARTDATE")
    public String startDate;

    /**
     * 赠送结束时间(get值)
     */
    @JsonProperty(value = "ENDDATE")
    public String endDate;

    /**
     * 车辆(BD_Vehicle.plateNumber)
     */
    @JsonProperty(value = "VEHICLE")
    public String vehicle;

    /**
     * 是否专供车主
     */
    @JsonProperty(value = "ISFOROWNER")
    public String isForOwner;

    /**
     * 卡券核销维修项目
     */
    @JsonProperty(value = "REPAIRSPAREPART")
    public String repairSparePart;

    /**
     * 卡券核销工时
     */
    @JsonProperty(value = "REPAIRTIME")
    public String repairTime;

    /**
     * 领券指定订单
     */
    @JsonProperty(value = "DECORATEORDER")
    public String decorateOrder;

    /**
     * 不可兑现为会员套餐销售
     */
    @JsonProperty(value = "VIPPKGSALE")
    public String vipPkgSale;

    /**
     * 是否只可抵用客户自担项目金额
     */
    @JsonProperty(value = "AGENTSERVICE")
    public String agentService;

    /**
     * 是否可累加
     */
    @JsonProperty(value = "ISACCUMULATE")
    public String isAccumulate;

    /**
     * Time part of the deduction; null when TIMEDEDUCTAMT is missing.
     */
    @JsonProperty(value = "TIMEDEDUCTAMT")
    public Double timeDeductAmt;

    /**
     * A null timeDeductAmt reads as 0 so that getDeductAmt can add it directly.
     */
    @JsonIgnore
    public double getTimeDeductAmt() {
        if (timeDeductAmt == null) {
            return 0;
        }
        return timeDeductAmt;
    }

    /**
     * Parts part of the deduction; null when SPAREDEDUCTAMT is missing.
     */
    @JsonProperty(value = "SPAREDEDUCTAMT")
    public Double spareDeductAmt;

    /**
     * A null spareDeductAmt reads as 0, the same rule as the time amount.
     */
    @JsonIgnore
    public double getSpareDeductAmt() {
        if (spareDeductAmt == null) {
            return 0;
        }
        return spareDeductAmt;
    }

    @JsonIgnore
    public double getDeductAmt() {
        // Adds both parts after their null-to-0 step; for example, spare 30.0 with a missing time
        // amount gives 30.0.
        return getSpareDeductAmt() + getTimeDeductAmt();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Coupon)) {
            return false;
        }
        Coupon coupon = (Coupon) obj;
        // Equality follows giftCardGrantEntryId only, so a coupon with a null ID equals no other
        // instance.
        return giftCardGrantEntryId != null && giftCardGrantEntryId.equals(coupon.giftCardGrantEntryId);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null ID hashes to 0.
        return giftCardGrantEntryId == null ? 0 : giftCardGrantEntryId.hashCode();
    }

    /**
     * 按状态排序
     */
    @Override
    public int compareTo(@NonNull Coupon another) {
        // Subtracts the statuses; for example, 1 against 3 gives -2, so the lower status comes
        // first.
        return status - another.status;
    }
}
