/*
 * Holds the price calculator's default base data, one nested bean per base-data type, under that
 * type's JSON key; unknown keys are ignored. getVehicleDamageBean picks the vehicle-damage rate
 * row matching a seat code, and VehicleDamageBean.getPrice turns a car price into a premium. The
 * nested bean types are reused by CalculatorCommonF7 for lists of selectable options.
 */
package com.dornemex.ats.serviceassistant.presale.entity.calculator;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 车价试算的默认基础数据：各项 F7 的默认值（贷款方案、基准利率、首付、第三者责任险、车身划痕险、
 * 车船税）、上牌费，以及按座位数取价的车损险费率表。Keys follow the BASEDATA_TYPE codes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CalculatorBase {

    /**
     * 上牌费用
     */
    @JsonProperty(value = "HANGTAGAMT")
    public int hangtagAmt;

    /**
     * Default loan plan; missing keys leave this and the other single defaults null.
     */
    @JsonProperty(value = "LOANSCHEME")
    public LoanPlanBean loanPlanBean;

    @JsonProperty(value = "BASELOANRATE")
    public LoanRateBean loanRateBean;

    @JsonProperty(value = "DOWNPAYMENT")
    public DownPaymentBean downPaymentBean;

    @JsonProperty(value = "THIRDPARTYINSU")
    public ThirdPartBean thirdPartBean;

    @JsonProperty(value = "BODYSCRATCHINSU")
    public ScratchBean scratchBean;

    @JsonProperty(value = "VEHICLEVESSELTAX")
    public VehicleTaxBean vehicleTaxBean;

    /**
     * One rate row per seat code, searched by getVehicleDamageBean.
     */
    @JsonProperty(value = "VEHICLEDAMAGEINSU")
    public List<VehicleDamageBean> vehicleDamageList;

    /**
     * The vehicle damage rate of the given seat number, or null when there is none.
     */
    public VehicleDamageBean getVehicleDamageBean(String seatNumber) {
        // A missing list or seat code gives null instead of a lookup.
        if (vehicleDamageList == null || seatNumber == null) {
            return null;
        }
        for (VehicleDamageBean item : vehicleDamageList) {
            // The first row whose seat code equals the argument wins, so later duplicates are
            // never returned and rows with a null seat code never match.
            if (seatNumber.equals(item.seatNumber)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 贷款方案：方案id、名称及其默认年限与年利率
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LoanPlanBean {
        @JsonProperty(value = "ID")
        public String id;
        @JsonProperty(value = "NAME")
        public String name;
        /**
         * year is the option item and yearValue the number of years. The boxed types leave an
         * absent value null instead of 0.
         */
        @JsonProperty(value = "YEAR")
        public String year;
        @JsonProperty(value = "YEARVALUE")
        public Integer yearValue;
        @JsonProperty(value = "ANNUALRATE")
        public Double annualRate;
    }

    /**
     * 基准贷款利率：年限与年利率（%）
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LoanRateBean {
        @JsonProperty(value = "YEAR")
        public String year;
        @JsonProperty(value = "YEARVALUE")
        public Integer yearValue;
        @JsonProperty(value = "ANNUALRATE")
        public Double annualRate;
    }

    /**
     * 首付：首付项与首付比例（%）
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DownPaymentBean {
        @JsonProperty(value = "DOWNPAYMENT")
        public String downPayment;
        /**
         * Percentage of the car price, boxed so a missing value stays null.
         */
        @JsonProperty(value = "DOWNPAYMENTQUOTA")
        public Integer downPaymentQuota;
    }

    /**
     * 第三者责任险：赔付额度及按座位数的保费
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ThirdPartBean {
        @JsonProperty(value = "ID")
        public String id;
        @JsonProperty(value = "PAYQUOTA")
        public String payQuota;
        @JsonProperty(value = "SEATNUMBER")
        public String seatNumber;
        /**
         * Premiums per seat code for this liability limit.
         */
        @JsonProperty(value = "SEATS")
        public List<Seats> seatsList;
    }

    /**
     * 某一座位数的保费
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Seats {
        @JsonProperty(value = "SEATNUMBER")
        public String seatNumber;
        @JsonProperty(value = "PREMIUM")
        public int premium;
    }

    /**
     * 车身划痕险：赔付额度及按车价（30万以下、30万至50万、50万以上）的保费
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ScratchBean {
        @JsonProperty(value = "ID")
        public String id;
        @JsonProperty(value = "PAYQUOTA")
        public String payQuota;
        /**
         * Premiums for the three car-price bands; an absent key leaves the int at 0.
         */
        @JsonProperty(value = "PREMIUM_LESS30")
        public int premium_less30;
        @JsonProperty(value = "PREMIUM_BETWEEN30AND50")
        public int premium_between30and50;
        @JsonProperty(value = "PREMIUM_MORE50")
        public int premium_more50;
    }

    /**
     * 车船税：排量与税额
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VehicleTaxBean {
        @JsonProperty(value = "ID")
        public String id;
        @JsonProperty(value = "OUTPUTVOLUME")
        public String outputVolume;
        /**
         * Tax amount for this engine displacement option.
         */
        @JsonProperty(value = "AMOUNT")
        public int amount;
    }

    /**
     * 车损险：某一座位数的基础保费与费率（%）
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VehicleDamageBean {
        @JsonProperty(value = "SEATNUMBER")
        public String seatNumber;
        @JsonProperty(value = "BASEPREMIUM")
        public int basePremium;
        @JsonProperty(value = "RATE")
        public double rate;

        /**
         * 保费 = 基础保费 + 车价 × 费率，取整
         */
        public int getPrice(int price) {
            // The arithmetic is done in double and then cast, so the fraction is truncated; for
            // example basePremium 500, rate 1.2 and price 200000 give 500 + 2400 = 2900.
            return (int) (basePremium + price * rate / 100);
        }
    }
}
