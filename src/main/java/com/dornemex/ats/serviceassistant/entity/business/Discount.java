/*
 * Adds discount arithmetic to a priced goods line. The computer methods keep a percentage rate,
 * the discount amount and the final amount consistent, rounding through StringUtils.round. Setting
 * the rate derives the money, and setting the money derives the rate. The max rate and the
 * can-discount flag each keep a default copy beside the editable value.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

public class Discount extends Goods {

    @JsonProperty(value = "DISCOUNTRATE")
    public double rate;//折扣百分比
    @JsonProperty(value = "DISCOUNTAMOUNT")
    public double discountMoney;//折扣金额
    @JsonProperty(value = "AMOUNT")
    public double lastMoney;//最后金额
    @JsonProperty(value = "MINDISCOUNTRATE")
    public double minRate;//最小可打折率
    public double defaultMaxRate;//默认最大折扣率
    public double maxRate;//最大可打折率
    public double maxDiscountMoney;//最大可优惠金额
    public double minDiscountMoney;//最小可优惠金额
    @JsonProperty(value = "STARTDATE")
    public String startDate;
    @JsonProperty(value = "ENDDATE")
    public String endDate;
    public int isCanDis;//是否可优惠
    public int defaultCanDiscount;//默认是否可优惠
    public PayWay payWay;
    public MaintainType maintainType;

    @JsonProperty(value = "MAXDISCOUNTRATE")
    public void setMaxRate(double maxRate) {
        this.maxRate = maxRate;
        this.defaultMaxRate = maxRate;
    }

    public void computerDiscount() {
        computerRate(rate);
    }

    /**
     * Each read re-runs computerRate with the stored rate, so discountMoney and lastMoney are
     * rewritten before returning.
     */
    public double getLastMoney() {
        computerDiscount();
        return lastMoney;
    }

    public void computerRate(double rate) {
        this.rate = rate;
        // Example: price 50, buyNumber 2 and rate 10 give a discount of 50 * 2 * 0.10 = 10 and
        // lastMoney 90. A NaN result is stored as 0 by the setters.
        discountMoney = StringUtils.round(computerCurDiscountMoney(computerCurRate(rate)));
        setDiscountMoney(discountMoney);
        lastMoney = StringUtils.round(price * buyNumber - discountMoney);
        setLastMoney(lastMoney);
    }

    private double computerCurRate(double rate) {
        return rate / 100d;
    }

    public double computerCurDiscountMoney(double curRate) {
        return price * buyNumber * curRate;
    }

    public void computerDiscountMoney(double discountMoney) {
        //购买数量大于0时,使用购买数量,否则使用1
        double curBuy = buyNumber > 0 ? buyNumber : 1;
        // Reverse of computerRate: price 50, count 2 and discount 10 give rate 10 / 100 * 100 =
        // 10. A zero price gives rate 0 instead of dividing by zero.
        rate = price != 0 ? (discountMoney / (price * curBuy)) * 100 : 0;
        this.discountMoney = discountMoney;
        lastMoney = StringUtils.round(price * curBuy - discountMoney);
    }

    public void computerDiscountRange() {
        // With a positive maxRate, the cap is that share of the line total, so maxRate 30 on 50 x
        // 2 allows 30. Zero or below opens the full range of 0 to 100 percent, up to the whole
        // line total.
        if (maxRate > 0) {
            maxDiscountMoney = computerCurDiscountMoney(computerCurRate(maxRate));
        } else {
            maxRate = 100d;
            maxDiscountMoney = price * buyNumber;
            minRate = 0d;
        }
    }

    public double getPriceToDiscountPrice() {
        // The rate fraction is applied without rounding, for example 12.5 percent becomes
        // 0.125.
        double curRate = rate / 100d;
        return StringUtils.round(price * (1 - curRate));
    }

    public double getPriceToDiscountWorkPrice() {
        double curRate = rate / 100d;
        // A zero or negative count yields the discounted unit price instead of zero.
        if (buyNumber > 0) {
            return StringUtils.round(price * buyNumber * (1 - curRate));
        } else {
            return StringUtils.round(price * (1 - curRate));
        }
    }

    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = Double.isNaN(discountMoney) ? 0 : discountMoney;
    }

    public void setLastMoney(double lastMoney) {
        this.lastMoney = Double.isNaN(lastMoney) ? 0 : lastMoney;
    }

    @JsonProperty(value = "CANDISCOUNT")
    public void setCanDis(int isCanDis) {
        this.isCanDis = isCanDis;
        defaultCanDiscount = isCanDis;
    }

}
