/*
 * Models a full price quote, read from JSON. Fields marked @Param are the ones that go out as form
 * fields when saving, while the display names are read only. updatePurchaseTax and
 * updateInsurancePrice change single cost entries from purchasePrice, and reCountAmount then
 * rebuilds every total from the three cost lists, so it must run after them for the totals to
 * match. isEditable and getAction derive from status.
 */
package com.dornemex.ats.serviceassistant.presale.entity.calculator;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.presale.calculator.util.CostCalculator;
import com.dornemex.ats.template.annotation.Param;

import java.util.List;

/**
 * 车价试算单：车型、客户、付款方式、贷款条件、各项费用及算出的金额。
 * Read from getTrialBillInfo and sent as form fields by saveOrUpdateTrial; the three cost lists are
 * sent separately as JSON (ENTRYS, BUSINESSCOSTENTRY, OTHERCOSTENTRY).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CalculatorDetail {

    @JsonProperty(value = "ID")
    @Param("ID")
    public String id;

    @JsonProperty(value = "NUMBER")
    public String number;

    /**
     * 状态：1 新增，2 已保存，3 已提交，4 已审核，5 已签约
     */
    @JsonProperty(value = "STATUS")
    public int status;

    /**
     * 客户id
     */
    @JsonProperty(value = "CUSTOMER")
    @Param("CUSTOMER")
    public String customer;

    @JsonProperty(value = "CUSTOMERNAME")
    @Param("CUSTOMERNAME")
    public String customerName;

    @JsonProperty(value = "TEL")
    @Param("TEL")
    public String tel;

    /**
     * 关联的购车意向单
     */
    @JsonProperty(value = "BUYAUTOOPPOID")
    @Param("BUYAUTOOPPOID")
    public String buyAutoOppoId;

    @JsonProperty(value = "BUYAUTOOPPONUMBER")
    public String buyAutoOppoNumber;

    /**
     * 销售顾问
     */
    @JsonProperty(value = "PERSON")
    @Param("PERSON")
    public String personId;

    @JsonProperty(value = "PERSONNAME")
    public String personName;

    @JsonProperty(value = "BRAND")
    @Param("BRAND")
    public String brand;

    @JsonProperty(value = "BRANDNAME")
    public String brandName;

    @JsonProperty(value = "SERIES")
    @Param("SERIES")
    public String series;

    @JsonProperty(value = "SERIESNAME")
    public String seriesName;

    @JsonProperty(value = "MODEL")
    @Param("MODEL")
    public String model;

    @JsonProperty(value = "MODELNAME")
    public String modelName;

    @JsonProperty(value = "REMARK")
    @Param("REMARK")
    public String remark;

    /**
     * 付款方式："1" 全款，"2" 贷款
     */
    @JsonProperty(value = "PAYMENTTYPE")
    @Param("PAYMENTTYPE")
    public String paymentType;

    /**
     * 车价
     */
    @JsonProperty(value = "PURCHASEPRICE")
    @Param("PURCHASEPRICE")
    public int purchasePrice;

    /**
     * Chosen loan plan id, with its display name read separately below.
     */
    @JsonProperty(value = "LOANSCHEME")
    @Param("LOANSCHEME")
    public String loanScheme;

    @JsonProperty(value = "LOANSCHEMENAME")
    public String loanSchemeName;

    /**
     * 还款年限项
     */
    @JsonProperty(value = "YEAR")
    @Param("YEAR")
    public String year;

    /**
     * 还款年数
     */
    @JsonProperty(value = "YEARVALUE")
    @Param("YEARVALUE")
    public Integer yearValue;

    /**
     * 年利率（%）
     */
    @JsonProperty(value = "ANNUALRATE")
    @Param("ANNUALRATE")
    public Double annualRate;

    /**
     * 首付项
     */
    @JsonProperty(value = "DOWNPAYMENT")
    @Param("DOWNPAYMENT")
    public String downPayment;

    /**
     * 首付比例（%）
     */
    @JsonProperty(value = "DOWNPAYMENTQUOTA")
    @Param("DOWNPAYMENTQUOTA")
    public Integer downPaymentQuota;

    /**
     * 必要花费合计
     */
    @JsonProperty(value = "ENTRYCOSTAMT")
    @Param("ENTRYCOSTAMT")
    public int entryCostAmt;

    /**
     * 商业保险合计
     */
    @JsonProperty(value = "BUSINESSCOSTAMT")
    @Param("BUSINESSCOSTAMT")
    public int businessCostAmt;

    /**
     * 首付
     */
    @JsonProperty(value = "DOWNPAYMENTAMT")
    @Param("DOWNPAYMENTAMT")
    public int downPaymentAmt;

    /**
     * 月供
     */
    @JsonProperty(value = "MONTHAMT")
    @Param("MONTHAMT")
    public int monthAmt;

    /**
     * 贷款多花费（利息）
     */
    @JsonProperty(value = "LOANMOREAMT")
    @Param("LOANMOREAMT")
    public int loanMoreAmt;

    /**
     * 首期付款额
     */
    @JsonProperty(value = "TOTALFIRSTAMT")
    @Param("TOTALFIRSTAMT")
    public int totalFirstAmt;

    /**
     * 总价
     */
    @JsonProperty(value = "TOTALAMT")
    @Param("TOTALAMT")
    public int totalAmt;

    /**
     * 必要花费：购置税（"1"）、上牌费用（"2"）、车船使用税（"3"）、交强险（"4"）
     */
    @JsonProperty(value = "ENTRYS")
    public List<NecessaryCostBean> necessaryCostBeanList;

    @JsonProperty(value = "BUSINESSCOSTENTRY")
    public List<InsuranceBean> insuranceBeanList;

    @JsonProperty(value = "OTHERCOSTENTRY")
    public List<OtherCostBean> otherCostBeanList;

    /**
     * Only quotes not yet audited (status below 4) can be edited.
     */
    @JsonIgnore
    public boolean isEditable() {
        // Statuses 1 to 3 are editable, 4 and 5 are not; an absent status (0) also counts as
        // editable.
        return status < 4;
    }

    /**
     * A submitted quote (status 3) is saved by submitting it again; any other is saved.
     */
    @JsonIgnore
    public String getAction() {
        // Only status 3 maps to "SUBMIT"; every other status, including new ones, maps to "SAVE".
        return status == 3 ? "SUBMIT" : "SAVE";
    }

    /**
     * The seat code of the compulsory insurance cost ("1" under six seats, "2" six or more), or
     * null when there is none.
     */
    @JsonIgnore
    public String getSeatNumber() {
        // The seat code is read from the compulsory insurance entry, code "4", and is null when
        // that entry or the list is missing.
        NecessaryCostBean bean = findNecessaryCost("4");
        return bean == null ? null : bean.seatNumber;
    }

    /**
     * 购置税 = 车价 / (1 + 13%) × 10%，同 CostCalculator.buildNecessaryCosts
     */
    public void updatePurchaseTax() {
        NecessaryCostBean bean = findNecessaryCost("1");
        if (bean != null) {
            // If there is no "1" entry nothing changes. Example: price 200000 gives 200000 / 1.13
            // × 0.1 ≈ 17699.11, truncated to 17699.
            bean.amt = (int) (purchasePrice / 1.13 * 0.1);
        }
    }

    /**
     * Prices the chosen insurances again for the current car price and seat number.
     */
    public void updateInsurancePrice(CalculatorBase base) {
        // Passes the insurance list, the defaults, the current price and the compulsory-insurance
        // seat code, which may be null.
        CostCalculator.sumInsurancePremium(insuranceBeanList, base, purchasePrice, getSeatNumber());
    }

    /**
     * Sums the cost lists and works out the totals. For a loan the down payment is the price times
     * the down payment quota, and the rest is paid in equal monthly instalments (等额本息) over
     * yearValue years at annualRate.
     */
    public void reCountAmount() {
        // Each total is reset before summing, so calling the method again never accumulates.
        entryCostAmt = 0;
        if (necessaryCostBeanList != null) {
            for (NecessaryCostBean bean : necessaryCostBeanList) {
                entryCostAmt += bean.amt;
            }
        }
        businessCostAmt = 0;
        if (insuranceBeanList != null) {
            for (InsuranceBean bean : insuranceBeanList) {
                businessCostAmt += bean.premium;
            }
        }
        // Other costs are summed locally and only appear through costAmt; no field stores them.
        int otherCostAmt = 0;
        if (otherCostBeanList != null) {
            for (OtherCostBean bean : otherCostBeanList) {
                otherCostAmt += bean.amt;
            }
        }
        int costAmt = entryCostAmt + businessCostAmt + otherCostAmt;

        // Only "2" counts as a loan; null or any other code is treated as full payment.
        if ("2".equals(paymentType)) {
            int quota = downPaymentQuota == null ? 0 : downPaymentQuota;
            // The product is computed in int and then divided, truncating; for example 150000 × 30
            // / 100 = 45000. A null quota gives no down payment, so the whole price is financed.
            downPaymentAmt = purchasePrice * quota / 100;
            int loanAmt = purchasePrice - downPaymentAmt;
            int months = yearValue == null ? 0 : yearValue * 12;
            double monthRate = annualRate == null ? 0 : annualRate / 100 / 12;
            // A missing or non-positive term means no instalments and no interest, although the
            // down payment and totals are still set.
            if (months <= 0) {
                monthAmt = 0;
                loanMoreAmt = 0;
            } else if (monthRate == 0) {
                // An interest-free loan is split by integer division, so the remainder is dropped;
                // for example 105000 over 36 months gives 2916.
                monthAmt = loanAmt / months;
                loanMoreAmt = 0;
            } else {
                // Standard annuity formula. Example: 105000 at 6% over 3 years gives monthRate
                // 0.005 and pow ≈ 1.19668, so month ≈ 3194.3, monthAmt 3194 and interest ≈ 9995.
                double pow = Math.pow(1 + monthRate, months);
                double month = loanAmt * monthRate * pow / (pow - 1);
                monthAmt = (int) Math.round(month);
                // Interest comes from the unrounded instalment, so it can differ by rounding from
                // monthAmt × months − loanAmt.
                loanMoreAmt = (int) Math.round(month * months - loanAmt);
            }
            // Every cost is counted in the first payment with the down payment, and the grand
            // total adds the price, those costs and the interest.
            totalFirstAmt = downPaymentAmt + costAmt;
            totalAmt = purchasePrice + costAmt + loanMoreAmt;
        } else {
            // Full payment zeroes every loan figure, including totalFirstAmt.
            downPaymentAmt = 0;
            monthAmt = 0;
            loanMoreAmt = 0;
            totalFirstAmt = 0;
            totalAmt = purchasePrice + costAmt;
        }
    }

    /**
     * Returns the first entry whose code equals projectName, or null when the list is missing or
     * has no match.
     */
    private NecessaryCostBean findNecessaryCost(String projectName) {
        if (necessaryCostBeanList == null) {
            return null;
        }
        for (NecessaryCostBean bean : necessaryCostBeanList) {
            if (projectName.equals(bean.projectName)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 必要花费的一项；projectName 是费用项编码（"1" 至 "4"）。
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class NecessaryCostBean extends CostEntry {

        /**
         * Cost item code "1" to "4", as listed at ENTRYS; reCountAmount sums amt over all entries
         * regardless of code.
         */
        @JsonProperty(value = "PROJECTNAME")
        public String projectName;

        @JsonProperty(value = "AMT")
        public int amt;

        /**
         * 排量（车船使用税）
         */
        @JsonProperty(value = "OUTPUTVOLUME")
        public String outputVolume;

        /**
         * Id of the chosen displacement option, stored next to its display value.
         */
        @JsonProperty(value = "OUTPUTVOLUMEID")
        public String outputVolumeId;

        /**
         * 座位数（交强险）："1" 家用6座以下，"2" 家用6座及以上
         */
        @JsonProperty(value = "SEATNUMBER")
        public String seatNumber;

        /**
         * Returns null for a blank or unknown seat code.
         */
        @JsonIgnore
        public String getSeatName() {
            // The emptiness check is required because a switch on a null String throws
            // NullPointerException.
            if (!TextUtils.isEmpty(seatNumber)) {
                switch (seatNumber) {
                    case "1":
                        return "家用6座以下";
                    case "2":
                        return "家用6座及以上";
                }
            }
            return null;
        }
    }

    /**
     * 商业保险的一项。Items are equal and ordered by insurance type, so "1" (third party) sorts
     * before "7", which is priced from it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class InsuranceBean extends CostEntry implements Comparable<InsuranceBean> {

        /**
         * 险种："1" 第三者责任险，"2" 车辆损失险，"7" 无过失责任险，"8" 车上人员责任险，"9" 车身划痕险
         */
        @JsonProperty(value = "INSURANCETYPE")
        public String insuranceType;

        /**
         * Summed into businessCostAmt by reCountAmount.
         */
        @JsonProperty(value = "PREMIUM")
        public int premium;

        /**
         * Id and liability limit of the chosen third-party option; the scratch fields below hold
         * the same pair for body-scratch insurance.
         */
        @JsonProperty(value = "THIRDPARTYINSU")
        public String thirdPartyInsuId;

        @JsonProperty(value = "THIRDPARTYINSUPAYQUOTA")
        public String thirdPartyInsuPayQuota;

        @JsonProperty(value = "BODYSCRATCHINSU")
        public String bodyScratchInsu;

        @JsonProperty(value = "BODYSCRATCHINSUPAYQUOTA")
        public String bodyScratchInsuPayQuota;

        /**
         * Returns null for a blank or unknown insurance type.
         */
        @JsonIgnore
        public String getInsuranceName() {
            if (!TextUtils.isEmpty(insuranceType)) {
                switch (insuranceType) {
                    case "1":
                        return "第三者责任险";
                    case "2":
                        return "车辆损失险";
                    case "7":
                        return "无过失责任险";
                    case "8":
                        return "车上人员责任险";
                    case "9":
                        return "车身划痕险";
                }
            }
            return null;
        }

        @Override
        public int compareTo(InsuranceBean o) {
            // A null type is compared as an empty string, so it sorts before every code. The
            // comparison is on strings, so "1" sorts before "7".
            String type = insuranceType == null ? "" : insuranceType;
            String other = o.insuranceType == null ? "" : o.insuranceType;
            return type.compareTo(other);
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            // Requires the exact same class, so an instance of a subclass never equals an
            // InsuranceBean.
            if (o == null || o.getClass() != this.getClass()) {
                return false;
            }
            InsuranceBean data = (InsuranceBean) o;
            // Equality depends on insuranceType alone; two different beans with null types are
            // unequal even though both hash to 0.
            return insuranceType != null && insuranceType.equals(data.insuranceType);
        }

        @Override
        public int hashCode() {
            // Consistent with equals: equal types give equal hashes.
            return insuranceType == null ? 0 : insuranceType.hashCode();
        }
    }

    /**
     * 其他费用：用户填写的项目名称与金额
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class OtherCostBean {

        /**
         * Not a CostEntry. Its amt is added only into the local otherCostAmt inside reCountAmount.
         */
        @JsonProperty(value = "PROJECTNAME")
        public String projectName;

        @JsonProperty(value = "AMT")
        public int amt;
    }
}
