/*
 * Priced material line mapped from JSON, extending Discount with sale, claim and minimum prices,
 * quantities, card usage counts and tax data. The payment way drives pricing: reCountMaterialPrice
 * picks the base price, and reCountRate sets rate, maxRate and isCanDis for that payer type.
 * resetMaterialDefault runs both and then computerDiscount, but only for materials with no
 * purchase link and not marked replacement 2. Several methods dereference payWay directly, so it
 * must be set before they are called; clone guarantees one on the copy.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 材料数据结构
 */
public class Material extends Discount implements Cloneable {

    @JsonProperty("ISADDTION")
    public int isAddtion; //是否追加

    @JsonProperty("MATERIALID")
    public void setMaterialID(String id) {
        this.id = id;
    }

    @JsonProperty("MATERIALID")
    public String getMaterialID() {
        return id;
    }

    @JsonProperty("MATERIALNUMBER")
    public void setMaterialNumber(String number) {
        this.number = number;
    }

    @JsonProperty("MATERIALNAME")
    public void setMaterialName(String name) {
        this.name = name;
    }

    /**
     * The SALEPRICE value fills both salePrice and the current price, so a freshly parsed material
     * starts priced at its list price.
     */
    @JsonProperty("SALEPRICE")
    public void setPrice(double price) {
        this.salePrice = price;
        this.price = price;
    }

    @JsonProperty("PROJECTMATERIALID")
    public String getID() {
        return id;
    }

    @JsonProperty("ISPROJECTMATERIAL")
    public int getType() {
        return type;
    }

    /**
     * 主子单ID
     */
    public String subbillId;

    /**
     * 销售单位ID
     */
    @JsonProperty("SALEUNITID")
    public String saleUnitID;

    /**
     * 销售单位Name
     */
    @JsonProperty("SALEUNITNAME")
    public String saleUnitName;

    /**
     * 此产品的销售价格
     */
    @JsonProperty("SALEPRICE")
    public double salePrice;

    /**
     * 套餐（已购买材料）的销售价格
     */
    @JsonProperty("TCSALEPRICE")
    public double tcSalePrice;

    /**
     * 总数量
     */
    @JsonProperty("TOTALQTY")
    public double totalQty;
    /**
     * 已开数量
     */
    @JsonProperty("HAVEDQTY")
    public double havedQTY;

    /**
     * 金额
     */
    @JsonProperty("AMOUNT")
    public double amount;

    /**
     * 次卡id
     */
    @JsonProperty("TIMESCARDID")
    public String timesCardID;

    /**
     * 赠送次数
     */
    @JsonProperty("PRESENTTIMES")
    public double presentTimes;

    /**
     * 购买次数
     */
    @JsonProperty("BUYTIMES")
    public double buyTimes;

    /**
     * 已用次数
     */
    @JsonProperty("USEDTIMES")
    public double usedTimes;

    /**
     * 剩余次数
     */
    @JsonProperty("SURPLUSTIMES")
    public double surplusTimes;
    /**
     * 材料折后总价
     */
    @JsonProperty("CARDISCOUNTAMOUNT")
    public double carDiscountAmount;

    /**
     * 营改增税率
     */
    public double taxRate;

    /**
     * 是否按揭车材料
     */
    public int isMortgage;

    /**
     * 关联购买项目材料单据ID
     */
    @JsonProperty("BUYPROJECTID")
    public String buyMaterialID;

    /**
     * 关联维修项目材料单据
     */
    @JsonProperty("SUBBILLID")
    public String repairMaterialID;

    /**
     * 是否替换材料
     */
    @JsonProperty("ISREPLACEMENT")
    public int replacement;

    /**
     * 加工方式
     */
    @JsonProperty("PROCESSMODE")
    public int materialWay;

    @JsonProperty("PRICEPRECISION")
    public int pricePrecision;

    /**
     * 材料规格
     */
    @JsonProperty("MATESTANDARD")
    public String standard;
    /**
     * 材料领用价
     */
    @JsonProperty("CLAIMPRICE")
    public double compensationPrice;

    /**
     * 材料最低价
     */
    @JsonProperty("MINSALEPRICE")
    public double minSalePrice;


    /**
     * 类型
     */
    @JsonProperty("TYPE")
    public int minorType;

    /**
     * 保外改装
     */
    public int isAfterSaleRetrofit;
    /**
     * 保内改装
     */
    public int isBeforeSaleRetrofit;

    /**
     * 材料类别ID
     */
    @JsonProperty("MATERIALCLASSID")
    public String materialClassId;

    /**
     * 材料小数位
     */
    @JsonProperty("PRECISIONS")
    public int precision;

    /**
     * 材料类型
     */
    public double materialType;

    /**
     * 备注
     */
    @JsonProperty("REMARK")
    public String remark;

    /**
     * @param subbillId   主子单ID
     * @param id          材料ID
     * @param name        材料名称
     * @param buyNumber   材料购买数量
     * @param saleUnitID  材料销售单位ID
     * @param saleUnitName 材料销售单位Name
     * @param salePrice   材料销售价格
     * @param carDiscountAmount  材料折后总价
     * @param taxRate     营改增税率
     * @param isMortgage  是否为按揭车材料
     * @param pricePrecision 材料单价小数点位数
     */
    public Material(String subbillId, String id, String name, double buyNumber, String saleUnitID
            , String saleUnitName, double salePrice, double carDiscountAmount, double taxRate
            , int isMortgage, int pricePrecision) {
        this.subbillId = subbillId;
        this.id = id;
        this.name = name;
        this.saleUnitID = saleUnitID;
        this.saleUnitName = saleUnitName;
        this.buyNumber = buyNumber;
        this.salePrice = salePrice;
        this.carDiscountAmount = carDiscountAmount;
        this.taxRate = taxRate;
        this.isMortgage = isMortgage;
        this.pricePrecision = pricePrecision;
    }

    /**
     * Jackson builds instances through this no-argument constructor and then fills fields and
     * setters.
     */
    public Material() { }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        if (!super.equals(object)) return false;

        Material material = (Material) object;
        if (id != null ? !id.equals(material.id) : material.id != null) return false;
        // A linked purchase id has to match only when at least one side has a non-empty one: null
        // and "" compare equal, while "A" against null or "" does not.
        if (((buyMaterialID != null && buyMaterialID.length() != 0) || (material.buyMaterialID != null && material.buyMaterialID.length() != 0)) && (buyMaterialID == null || !buyMaterialID.equals(material.buyMaterialID))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (id != null ? id.hashCode() : 0);
        // Null hashes to 0 and "".hashCode() is also 0, so the null-or-empty equality above keeps
        // equal objects at equal hashes.
        result = 31 * result + (buyMaterialID != null ? buyMaterialID.hashCode() : 0);
        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Material m = (Material) super.clone();
        // Without a payment way, the copy gets one based on the purchase link: no buyMaterialID
        // yields type 1 (guest pay), and a linked one yields type 2 (minor card).
        m.payWay = m.payWay != null ?
                m.payWay : new PayWay(TextUtils.isEmpty(m.buyMaterialID) ? 1 : 2);
        // super.clone is shallow, so the copy would share the original's PayWay; cloning it lets
        // the copy's payment way change without touching the original.
        m.payWay = (PayWay) m.payWay.clone();
        return m;
    }

    public void resetMaterialDefault(double limit) {
        // Purchased materials and replacement 2 keep their prices and rates unchanged.
        if (TextUtils.isEmpty(buyMaterialID) && replacement != 2) {
            reCountMaterialPrice();
            reCountRate(limit);
            computerDiscount();
        }
    }



    /**
     * 计算当前数量的最大折扣
     */
    public double countMaxDiscount() {
        // Price times quantity times maxRate percent: price 200, buyNumber 2 and maxRate 10 give
        // 40. With no payment way the result is 0.
        return payWay != null ? (price * buyNumber * maxRate / 100) : 0;
    }

    /**
     * 材料当前价格
     */
    public void reCountMaterialPrice() {
        // The third-party guarantee payer is charged the claim price, and every other payer type
        // uses the sale price; a null payWay throws here.
        price =
                (payWay.type == PayWay.TYPE_THREE_GUAR
                        ? compensationPrice
                        : salePrice)
                        * (!(buyNumber > 0) ? buyNumber : 1);
    }

    /**
     * 初始价格
     */
    public double getInitialPrice() {
        // Also stores the chosen base price in initialPrice, so code reading that field sees the
        // last value computed here.
        initialPrice = payWay.type == PayWay.TYPE_THREE_GUAR ? compensationPrice : salePrice;
        return initialPrice;
    }

    /**
     * 最低销售价
     */
    public double getMinSalePrice(int style) {
        double price = 0;
        // Styles 0 and 2 return the minimum sale price only for guest-pay or insurance payers and
        // 0 otherwise. Style 4 returns 0 for a minor card and the initial price otherwise. Any
        // other style returns 0.
        switch (style) {
            case 0:
            case 2:
                price = (payWay != null)
                        && (payWay.type == PayWay.TYPE_GUEST_PAY
                        || payWay.type == PayWay.TYPE_INSURANCE)
                        ? minSalePrice
                        : 0;
                break;
            case 4:
                if (payWay != null && payWay.type == PayWay.TYPE_MINOR_CARD) {
                    return 0;
                }
                price = getInitialPrice();
                break;
        }
        return price;
    }

    /**
     * 初始折扣
     */
    public void reCountRate(double limit) {
        switch (payWay.type) {
            case PayWay.TYPE_GUEST_PAY:
                // For guest pay, maxRate is the larger of defaultMaxRate and limit, so
                // defaultMaxRate 10 with limit 15 gives 15. The rate starts at limit, with
                // discounting allowed.
                maxRate = defaultMaxRate < limit ? limit : defaultMaxRate;
                rate = limit;
                isCanDis = 1;
                break;
            case PayWay.TYPE_INSURANCE:
            case PayWay.TYPE_THREE_GUAR:
                // Insurance and third-party guarantee start with no discount and take the default
                // maximum and the default discount permission.
                rate = 0;
                maxRate = defaultMaxRate;
                isCanDis = defaultCanDiscount;
                break;
            case PayWay.TYPE_FREE:
                // Free items are fully discounted and locked. A minor-card payer matches no case
                // and keeps its current rate values.
                maxRate = 100;
                rate = 100;
                isCanDis = 0;
                break;
        }
    }

    public boolean isPriceEditable() {
        return TextUtils.isEmpty(buyMaterialID);
    }

    public boolean isRateEditable() {
        // Replacement 2 blocks rate edits. Otherwise the rate is editable only for unlinked
        // materials that are not free and allow discounts, and a missing payment way counts as not
        // free.
        if (replacement == 2) {
            return false;
        } else {
            return isPriceEditable()
                    && (payWay == null || payWay.type != PayWay.TYPE_FREE)
                    && (isCanDis != 0);
        }
    }
}
