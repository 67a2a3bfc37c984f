/*
 * One vehicle line of an order: model selection, prices, fee totals, discounts and promotions,
 * read from JSON and, where tagged, given @Param keys. Nested lists hold the selected options and
 * the promotion schemes. Prices that may be absent are boxed Double and stay null, while fee
 * fields are primitive double and default to 0.0. getSalePrice0 gives callers a sale price that is
 * never null, and isExpand is local state that Jackson ignores.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

import java.util.List;

// 新建订单车辆实体
public class VehicleBean {

    @JsonProperty("DECORATIONNUM")
    public int decorationNum; //有装潢前缀的序号：1,2,3...

    @JsonProperty("AGENTNUM")
    public int agentNum; // 代理日费项序号

    @Param("CALLBACKDATE")
    @JsonProperty("CALLBACKDATE")
    public String callbackDate; // 回复付款日期

    /**
     * Boxed Double prices such as this one stay null when the key is absent, so any arithmetic on
     * them needs a null check first.
     */
    @Param("INVOICEAMOUNT")
    @JsonProperty("INVOICEAMOUNT")
    public Double invoiceAmount; // 车型官方指导价（即开票价，含税）

    @Param("COMPGUIDEPRICE")
    @JsonProperty("COMPGUIDEPRICE")
    public Double compGuidePrice;// 公司指导价

    @Param("MARKERGUIDEPRICE")
    @JsonProperty("MARKERGUIDEPRICE")
    public Double markerGuidePrice; //市场指导价

    @Param("SALEPRICE")
    @JsonProperty("SALEPRICE")
    public Double salePrice; //销售价格

    @Param("MGRSALEQUOTE")
    @JsonProperty("MGRSALEQUOTE")
    public Double mgrSaleQuote; //经理报价（不含税）

    @Param("FIRSTPAYMENTAMOUNT")
    @JsonProperty("FIRSTPAYMENTAMOUNT")
    public Double firstPaymentAmount; // 定金金额（不含税）

    /*** 车辆管理字段*/
    @Param("BRAND")
    @JsonProperty("BRAND")
    public String brand; // 品牌

    @Param("SERIES")
    @JsonProperty("SERIES")
    public String series; // 车系

    @Param("MODEL")
    @JsonProperty("MODEL")
    public String model; // 车型

    @Param("COLOR")
    @JsonProperty("COLOR")
    public String color; // 颜色

    @Param("ID")
    @JsonProperty("ID")
    public String id;

    @JsonProperty("MODELNAME")
    public String modelName;

    @JsonProperty("INNERNAME")
    public String innerName;

    @JsonProperty("SERIESNAME")
    public String seriesName;

    @JsonProperty("BRANDNAME")
    public String brandName;

    @JsonProperty("COLORNAME")
    public String colorName;


    @Param("INNER")
    @JsonProperty("INNER")
    public String inner;

    @Param("MATCHEDDESC")
    @JsonProperty("MATCHEDDESC")
    public String matchedDesc; // 选配描述

    @Param("TOKENPRICE")
    @JsonProperty("TOKENPRICE")
    public Double tokenPrice; // 订金统一定金价

    @Param("PREDELIVERYADDR")
    @JsonProperty("PREDELIVERYADDR")
    public String preDeliveryAddr; //预计交车地点

    @Param("PREDELIVERYDATETIME")
    @JsonProperty("PREDELIVERYDATETIME")
    public String preDeliveryDatetime; //预计交车时间

    /**
     * From here the fee fields are primitive double, so an absent key reads as 0.0 and cannot be
     * told apart from a real zero.
     */
    @Param("OPTIONITEMPRICE")
    @JsonProperty("OPTIONITEMPRICE")
    public double optionItemPrice;//车型选配金额（不含税）


    @Param("NONTAXAMOUNT")
    @JsonProperty("NONTAXAMOUNT")
    public double nonTaxAmount; // 非税项费用

    @Param("COMPROSALEARAMOUNT")
    @JsonProperty("COMPROSALEARAMOUNT")
    public double productSaleAmount; // 产品销售费

    @Param("VIPPKGSALEAMOUNT")
    @JsonProperty("VIPPKGSALEAMOUNT")
    public double packageSaleAmount; //HAC高级会员套包销售费

    @Param("GIFTWAREARAMOUNT")
    @JsonProperty("GIFTWAREARAMOUNT")
    public double giftwarearAmount; //自选赠品费用

    @Param("CARDRECHARGEARAMOUNT")
    @JsonProperty("CARDRECHARGEARAMOUNT")
    public double rechargeAmount; //卡充值费用

    @Param("AGENTARAMOUNT")
    @JsonProperty("AGENTARAMOUNT")
    public double agentarAmount; // 代理日费合计

    @Param("AUTOARAMOUNT")
    @JsonProperty("AUTOARAMOUNT")
    public double autoarAmount; //汽车保险费用

    @Param("INSUEXTENDSALEARAMOUNT")
    @JsonProperty("INSUEXTENDSALEARAMOUNT")
    public double warrantySaleAmount; //延保保险费用

    /**
     * Stored as received; nothing in this class adds the fee fields above into it.
     */
    @Param("TOTALARAMOUNT")
    @JsonProperty("TOTALARAMOUNT")
    public double totalarAmount; // 费用合计(含税)

    /**
     * The discounts mix types: hangTagDiscount and giftWareDiscount are boxed and may be null,
     * while autoDiscount is primitive and defaults to 0.0.
     */
    @Param("HANGTAGDISCOUNT")
    @JsonProperty("HANGTAGDISCOUNT")
    public Double hangTagDiscount; // 厂家挂牌优惠

    @Param("AUTODISCOUNT")
    @JsonProperty("AUTODISCOUNT")
    public double autoDiscount; //汽车公司综合优惠

    @JsonProperty("OPTIONITEMS")
    public List<CarOptionBean> optionBeans; //车型选配集合

    @Param("SECONDHANDAMOUNT")
    @JsonProperty("SECONDHANDAMOUNT")
    public Double secondHandAmount; //二手车回购价格

    @Param("GIFTWAREDISCOUNT")
    @JsonProperty("GIFTWAREDISCOUNT")
    public Double giftWareDiscount; //自选固定挂牌优惠

    /**
     * The rate is primitive but subscriptionAmount is boxed, so the amount can be null even while
     * the rate reads 0.0.
     */
    @Param("SUBSCRIPTIONRATE")
    @JsonProperty("SUBSCRIPTIONRATE")
    public double subscriptionRate; // 认购费比率

    @Param("SUBSCRIPTIONAMOUNT")
    @JsonProperty("SUBSCRIPTIONAMOUNT")
    public Double subscriptionAmount;//认购费金额

    @JsonProperty("VIN")
    public String vin;

    @JsonProperty("ASSIGN")
    public String assign;

    @Param("PROMOTIONAMOUNT")
    @JsonProperty("PROMOTIONAMOUNT")
    public double promotionAmount; //促销活动

    /**
     * Each entry is a PromotionSolutionBean. This list is separate from the promotionAmount total
     * above, and nothing here keeps the two in step.
     */
    @JsonProperty("PROMOTIONSOLUTION")
    public List<PromotionSolutionBean> promotionSolutions;

    @Param("COLORADDEDAMOUNT")
    @JsonProperty("COLORADDEDAMOUNT")
    public double colorPrice; // 颜色增价（不含税）

    @Param("TAXRATE")
    @JsonProperty("TAXRATE")
    public double taxRate; //税率%

    /**
     * seq and vehicle come from JSON only.
     */
    @JsonProperty("SEQ")
    public String seq; //序号

    @JsonProperty("VEHICLE")
    public String vehicle; // 车辆id

    @JsonIgnore
    public boolean isExpand;


    /**
     * Returns 0 when salePrice is null and otherwise unboxes it, so null gives 0.0 and 12.5 gives
     * 12.5. Use this instead of unboxing salePrice directly, which throws NullPointerException on
     * null.
     */
    public double getSalePrice0(){//获取非空的销售价格
        if (salePrice == null) {
            return 0;
        }
        return salePrice;
    }
}
