/*
 * Models one material line of a sale order, read by Jackson with unknown keys ignored. The money
 * fields come from a fixed chain: the discount amount or its rate, then actualAmount as price ×
 * qty − discount, then taxAmount taken out of the tax-inclusive actualAmount, then the net amount.
 * After any change the count* methods must run in that order to keep the line consistent.
 * parseMaterial and parseSaleMaterial convert between this class and Material, and
 * MaterialSaleDetail sums the lines' amounts into order totals.
 */
package com.dornemex.ats.serviceassistant.entity.materialsale;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.business.Material;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SaleMaterial implements Serializable, Cloneable {

    @JsonProperty(value = "ID")
    public String id;

    /**
     * Both limits live only in memory and are left out of JSON: countMaxDiscountAmount sets
     * maxDiscountAmount, and parseMaterial sets minSalePrice.
     */
    @JsonIgnore
    public double maxDiscountAmount;

    @JsonIgnore
    public double minSalePrice;

    @JsonProperty(value = "PRECISION")
    public int precision;

    @JsonProperty(value = "MATERIALCLASSID")
    public String materialClassId;

    @JsonProperty(value = "MATERIALCLASSNAME")
    public String materialClassName;

    @JsonProperty(value = "MATERIALNUMBER")
    public String materialNumber;

    @JsonProperty(value = "MATERIALNAME")
    public String materialName;

    @JsonProperty(value = "MEASUREUNITID")
    public String measureUnitId;

    @JsonProperty(value = "MEASUREUNITNAME")
    public String measureUnitName;

    @JsonProperty(value = "ISAFTERSALERETROFIT")
    public int isAfterSaleRetrofit;

    /**
     * Starts at 1, so a line built without a quantity is priced as one unit; a QTY value in the
     * JSON replaces it.
     */
    @JsonProperty(value = "QTY")
    public double qty = 1;

    @JsonProperty(value = "ACTUALPRICE")
    public double actualPrice;

    @JsonProperty(value = "MAXDISCOUNTRATE")
    public double maxDiscountRate;

    @JsonProperty(value = "MATERIALBRANDID")
    public String materialBrandId;

    @JsonProperty(value = "MATERIALBRANDNAME")
    public String materialBrandName;

    @JsonProperty(value = "CANDISCOUNT")
    public int canDiscount;

    @JsonProperty(value = "DISCOUNTRATE")
    public double discountRate;

    @JsonProperty(value = "DISCOUNTAMOUNT")
    public double discountAmount;

    @JsonProperty(value = "ACTUALAMOUNT")
    public double actualAmount;

    @JsonProperty(value = "TAXRATE")
    public double taxRate;

    @JsonProperty(value = "TAXAMOUNT")
    public double taxAmount;

    @JsonProperty(value = "AMOUNT")
    public double amount; //不含税

    @JsonProperty(value = "MATERIALID")
    public String materialId;

    @JsonProperty(value = "MATESTANDARD")
    public String mateStandard;

    @JsonProperty(value = "PRICEPRECISION")
    public int pricePrecision;

    @JsonProperty(value = "REMARK")
    public String remark;

    @JsonProperty(value = "SEQNO")
    public String seqNo;

    /**
     * Rates are percentages. With price 50, qty 2 and maxDiscountRate 10, the result is
     * 50*2*10/100 = 10.
     */
    public void countMaxDiscountAmount() {
        this.maxDiscountAmount = this.actualPrice * this.qty * this.maxDiscountRate / 100;
    }

    @JsonIgnore
    public String getInstallString() {
        if (isAfterSaleRetrofit == 0) {
            return "否";
        } else {
            return "是";
        }
    }

    /**
     * Object.clone makes a shallow copy. All fields here are primitives or immutable Strings, so
     * changing the copy leaves the original unchanged.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Reads only the argument m, not this, and returns null for null. Quantity, units,
     * actualAmount and taxAmount are not copied, and the line's id goes into subbillId.
     */
    @JsonIgnore
    public Material parseSaleMaterial(SaleMaterial m) {
        if (m == null)
            return null;
        Material material = new Material();
        material.id = m.materialId;
        material.materialClassId = m.materialClassId;
        material.salePrice = m.actualPrice;
        material.isCanDis = m.canDiscount;
        material.setMaxRate(m.maxDiscountRate);
        material.discountMoney = m.discountAmount;
        material.rate = m.discountRate;
        material.precision = m.precision;
        material.number = m.materialNumber;
        material.amount = m.amount;
        material.taxRate = m.taxRate;
        material.subbillId = m.id;
        material.setMaterialName(m.materialName);
        return material;
    }

    @JsonIgnore
    public static SaleMaterial parseMaterial(Material m) {
        if (m == null)
            return null;
        SaleMaterial saleMat = new SaleMaterial();
        saleMat.materialId = m.id;
        saleMat.canDiscount = m.isCanDis;
        saleMat.actualPrice = m.salePrice;
        // The ceiling is the larger of the applied and maximum rates, so an applied rate above
        // maxRate still counts as within the limit: rate 15 with maxRate 10 gives 15.
        saleMat.maxDiscountRate = Math.max(m.rate, m.maxRate);
        saleMat.discountAmount = m.discountMoney;
        saleMat.discountRate = m.rate;
        saleMat.precision = m.precision;
        saleMat.materialNumber = m.number;
        saleMat.amount = m.amount;
        saleMat.qty = m.buyNumber;
        saleMat.taxRate = m.taxRate;
        saleMat.materialName = m.name;
        saleMat.materialClassId = m.materialClassId;
        saleMat.measureUnitId = m.saleUnitID;
        saleMat.measureUnitName = m.saleUnitName;
        saleMat.minSalePrice = m.minSalePrice;

        // Example: price 100, qty 2 and discount 20 give actualAmount 180. At taxRate 13,
        // taxAmount is 180 − 18000/113 ≈ 20.71 and amount ≈ 159.29.
        saleMat.actualAmount = (saleMat.actualPrice * saleMat.qty) - saleMat.discountAmount;
        saleMat.taxAmount = saleMat.actualAmount - ((saleMat.actualAmount * 100) / (saleMat.taxRate + 100));
        saleMat.amount = saleMat.actualAmount - saleMat.taxAmount;
        return saleMat;
    }

    /**
     * discountRate is a percentage: price 100, qty 2 and rate 10 give a discount of 20.
     */
    public void countDiscountAmount() {
        this.discountAmount = actualPrice * qty * discountRate / 100;

    }

    public void countDiscountRate() {

        // Inverse of countDiscountAmount. If price or qty is 0, the double division gives NaN or
        // Infinity instead of throwing, and that value flows into the later counts.
        this.discountRate = discountAmount * 100 / (actualPrice * qty);

    }

    /**
     * Must run after whichever discount count changed and before countTaxAmount and countAmount,
     * because both read actualAmount.
     */
    public void countActualAmount() {
        this.actualAmount = actualPrice * qty - discountAmount;
    }

    public void countTaxAmount() {
        // actualAmount includes tax: 113 at taxRate 13 gives 113 − 11300/113 = 13.
        this.taxAmount = actualAmount - (actualAmount * 100) / (taxRate + 100);
    }

    /**
     * Must run after countTaxAmount, or it subtracts an old tax figure.
     */
    public void countAmount() {
        this.amount = actualAmount - taxAmount;
    }

    /**
     * Equality compares only materialNumber and materialId. Either one may be null; two nulls are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SaleMaterial that = (SaleMaterial) o;

        if (materialNumber != null ? !materialNumber.equals(that.materialNumber) : that.materialNumber != null)
            return false;
        if (materialId != null ? !materialId.equals(that.materialId) : that.materialId != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal lines hash alike, and a HashSet keeps only
        // one line per material.
        int result = materialId != null ? materialId.hashCode() : 0;
        result = 31 * result + (materialNumber != null ? materialNumber.hashCode() : 0);
        return result;
    }
}
