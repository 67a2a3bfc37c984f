/*
 * Represents one booked part line: Jackson fills the identity, unit, pay type and pricing fields,
 * and the UI sets isSelected. countAllPrice derives the no-tax price, amounts, discount and tax
 * from taxPrice, taxRate and qty, plus either discountRate or discountAmount, so those inputs must
 * be set before the call. isShowSupportAttr decides whether the assist property belongs to the
 * line, and that choice drives both the summary from jointContent and the completeness check in
 * isShowFullInfo. Equality and hashing use materialId alone, so lists and sets treat lines with
 * the same material as one.
 */
package com.dornemex.ats.serviceassistant.presale.entity.book;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.io.Serializable;

/**
 * 预约材料 <br/>
 *
 */
public class BookMaterial implements Serializable, Cloneable {

    /**
     * id
     */
    @JsonProperty("ID")
    public String billId;

    /**
     * 材料id
     */
    @JsonProperty("MATERIALID")
    public String materialId;

    /**
     * 材料名称
     */
    @JsonProperty("MATERIALNAME")
    public String materialName;

    /**
     * 材料编码
     */
    @JsonProperty("MATERIALNUMBER")
    public String materialNumber;

    /**
     * 材料分组长编码
     */
    @JsonProperty("MATGROUPLONGNUMBER")
    public String matGroupLongNumber;

    /**
     * 单位id
     */
    @JsonProperty("UNITID")
    public String unitId;


    /**
     * 单位名称
     */
    @JsonProperty("UNITNAME")
    public String unitName;

    /**
     * 数量
     */
    @JsonProperty("QTY")
    public double qty = 1;

    /**
     * 服务活动
     */
    @JsonProperty("SERVICEACTIVITY")
    public String serviceActivity;

    /**
     * 付款类别（客户付款类别）ID
     */
    @JsonProperty("PAYMENTCLASSIFYID")
    public String payTypeId;

    /**
     * 付款类别（客户付款类别）名称
     */
    @JsonProperty("PAYMENTCLASSIFYNAME")
    public String payTypeName;


    /**
     * 含税单价（预约）
     */
    @JsonProperty("TAXPRICE")
    public Double taxPrice;

    /**
     * 不含税单价
     */
    @JsonProperty("NOTAXPRICE")
    public Double noTaxPrice;

    /**
     * 税额
     */
    @JsonProperty("TAX")
    public double tax;

    /**
     * 含税金额
     */
    @JsonProperty("TAXAMOUNT")
    public double taxAmount;

    /**
     * 税率
     */
    @JsonProperty("TAXRATE")
    public Double taxRate;

    /**
     * 不含税金额
     */
    @JsonProperty("NOTAXAMOUNT")
    public double noTaxAmount;

    /**
     * 折扣率
     */
    @JsonProperty("DISCOUNTRATE")
    public Double discountRate;

    /**
     * 折扣额
     */
    @JsonProperty("DISCOUNTAMOUNT")
    public Double discountAmount;

    /**
     * 实收金额
     */
    @JsonProperty("ARAMOUNT")
    public double arAmount;

    /**
     * 材料分类 1 普通 2 活动
     */
    @JsonProperty("CLASSIFY")
    public String classify;

    /**
     * 标记，是否选中
     */
    @JsonIgnore
    public boolean isSelected;

    /**
     * 所属维修包ID
     */
    @JsonProperty("REPAIRPKGID")
    public String repairPkgId;

    /**
     * 辅助属性名称
     */
    @JsonProperty("ASSISTPROPERTYNAME")
    public String assistPropertyName;

    /**
     * 辅助属性类型
     */
    @JsonProperty("ASSISTATTR")
    public String assistAttr;

    /**
     * 数量精度
     */
    @JsonProperty("QTYPRECISION")
    public int qtyPrecision;

    /**
     * 辅助属性ID
     */
    @JsonProperty("ASSISTPROPERTYID")
    public String assistpropertyId;

    /**
     * 是否使用辅助属性类型
     */
    @JsonProperty("USEASSTATTRRELATION")
    public String useAsstAttrRelation;

    @JsonProperty("TOTALQTY")
    public double totalQty;

    /**
     * Getter for unitId that carries its own JSON name, UNIT, separate from the UNITID name on the
     * field.
     */
    @JsonProperty("UNIT")
    public String getUnitId() {
        return unitId;
    }

    @JsonIgnore
    public double getTaxPrice() {
        // The price and rate fields are boxed so that an absent value stays distinguishable. These
        // getters read null as 0 for arithmetic and display.
        return taxPrice == null ? 0 : taxPrice;
    }

    @JsonIgnore
    public double getNoTaxPrice() {
        return noTaxPrice == null ? 0 : noTaxPrice;
    }

    @JsonIgnore
    public double getTaxRate() {
        return taxRate == null ? 0 : taxRate;
    }

    @JsonIgnore
    public double getDiscountRate() {
        return discountRate == null ? 0 : discountRate;
    }

    @JsonIgnore
    public double getDiscountAmount() {
        return discountAmount == null ? 0 : discountAmount;
    }

    /**
     * 是否是服务活动包
     */
    @JsonIgnore
    public boolean isActivityPackage() {
        if (!TextUtils.isEmpty(classify)) {
            // A non-empty classify decides on its own: only "2" is an activity, so classify "1"
            // means normal even when serviceActivity is filled. serviceActivity is consulted only
            // when classify is null or empty.
            return "2".equals(classify);
        } else {
            return !TextUtils.isEmpty(serviceActivity);
        }
    }

    /**
     * 计算所有金额
     */
    @JsonIgnore
    public void countAllPrice() {
        // Price is stored tax-inclusive and taxRate as a percentage. With taxPrice 113 and taxRate
        // 13, noTaxPrice is 113 / 1.13 = 100.
        noTaxPrice = getTaxPrice() / (1 + getTaxRate() / 100);
        taxAmount = getTaxPrice() * qty;
        // discountRate wins when both discount values are set, so an existing rate overwrites
        // discountAmount on every call. The rate is derived from the amount only when no rate
        // exists and taxAmount is positive, which also avoids dividing by zero.
        if (discountRate != null) {
            discountAmount = discountRate * taxAmount / 100;
        } else if (discountAmount != null && taxAmount > 0) {
            discountRate = discountAmount * 100 / taxAmount;
        } else {
            // When neither discount value is set, or only an amount is set on a zero total, both
            // are reset to 0, so neither field is null after this call.
            discountAmount = 0.0;
            discountRate = 0.0;
        }
        noTaxAmount = taxAmount / (1 + getTaxRate() / 100);
        // Continuing with qty 2 and a 10 percent rate: taxAmount is 226, discountAmount 22.6,
        // noTaxAmount 200 and arAmount 203.4. Tax is then 203.4 × 13 / 113 = 23.4, so it is taken
        // from the discounted amount, not from noTaxAmount.
        arAmount = taxAmount - getDiscountAmount();
        tax = arAmount * (getTaxRate() / (100 + getTaxRate()));
    }

    @JsonIgnore
    public boolean isShowSupportAttr() {
        // The assist property counts only when assistAttr is non-empty and useAsstAttrRelation is
        // exactly "1".
        return !TextUtils.isEmpty(assistAttr) && "1".equals(useAsstAttrRelation);
    }

    @JsonIgnore
    public String jointContent() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("付费类别：").append(payTypeName);
        if (isShowSupportAttr()) {
            stringBuilder.append("；辅助属性：").append(assistPropertyName);
        }
        stringBuilder.append("；数量：").append(StringUtils.formatNumber(qty));
        stringBuilder.append("；单位：").append(unitName);
        // getTaxRate prints 0.0 for a null rate, and the text always ends with a fixed ellipsis
        // after the rate.
        stringBuilder.append("；税率：").append(getTaxRate()).append("...");
        return stringBuilder.toString();
    }

    /**
     * 是否显示材料、活动的所有属性 <br/>
     * 使用辅助属性时还需辅助属性ID
     */
    @JsonIgnore
    public boolean isShowFullInfo() {
        if (isShowSupportAttr()) {
            // A line is complete only when it has a unit and a pay type, plus an assist property
            // ID when isShowSupportAttr holds. PackageGroup2.isEdit relies on this check.
            return !TextUtils.isEmpty(unitId) && !TextUtils.isEmpty(payTypeId) && !TextUtils.isEmpty(assistpropertyId);
        } else {
            return !TextUtils.isEmpty(unitId) && !TextUtils.isEmpty(payTypeId);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BookMaterial that = (BookMaterial) o;

        // TextUtils.equals is null-safe, so two lines whose materialId is null are equal. hashCode
        // returns 0 for a null materialId to stay consistent with this.
        return TextUtils.equals(materialId, that.materialId);
    }

    @Override
    public int hashCode() {
        return materialId == null ? 0 : materialId.hashCode();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a field-by-field copy, and the boxed Double fields it shares are
        // immutable. The class implements Cloneable, so the declared exception is not raised here.
        return super.clone();
    }
}
