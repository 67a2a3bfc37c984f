/*
 * Price reference figures for a vehicle, read from JSON as boxed Double, so any absent figure
 * stays null. Each figure has a getter that returns 0 in place of null. Arithmetic can use the
 * getters directly, while the fields still show whether a value came back.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GuidePriceBean {

    /**
     * 经理成交价
     */
    @JsonProperty("MGRSALEQUOTE")
    public Double mgrSaleQuote;

    /**
     * 车辆奖励
     */
    @JsonProperty("VEHICLEREWARD")
    public Double vehicleReward;

    /**
     * 成交价
     */
    @JsonProperty("SALEQUOTE")
    public Double saleQuote;

    /**
     * 限制价
     */
    @JsonProperty("LIMITPRICE")
    public Double limitPrice;

    /**
     * Gets the same null-to-0 treatment as the others through getAutoDecoratedisAmt.
     */
    @JsonProperty("AUTODECORATEDISAMT")
    public Double autoDecoratedisAmt;


    /**
     * 公司指导价
     */
    @JsonProperty("COMPGUIDEPRICE")
    public Double compGuidePrice;

    /**
     * 成本价
     */
    @JsonProperty("APPCOSTPRICE")
    public Double appCostPrice;

    /**
     * 厂商指导价
     */
    @JsonProperty("MARKERGUIDEPRICE")
    public Double markerGuidePrice;

    /**
     * Returns 0 for a missing manufacturer guide price. A caller that needs to tell missing from
     * zero must read the field instead.
     */
    public double getMarkerGuidePrice() {
        if(markerGuidePrice == null) {
            return 0;
        } else {
            return markerGuidePrice;
        }
    }

    public double getCompGuidePrice() {
        if(compGuidePrice == null) {
            return 0;
        } else {
            return compGuidePrice;
        }
    }


    public double getAutoDecoratedisAmt() {
        if(autoDecoratedisAmt == null) {
            return 0;
        } else {
            return autoDecoratedisAmt;
        }
    }


    public double getAppCostPrice() {
        if(appCostPrice == null) {
            return 0;
        } else {
            return appCostPrice;
        }
    }


    public double getSaleQuote() {
        if(saleQuote == null) {
            return 0;
        } else {
            return saleQuote;
        }
    }


    public double getVehicleReward() {
        if(vehicleReward == null) {
            return 0;
        } else {
            return vehicleReward;
        }
    }


    public double getMgrSaleQuote() {
        if(mgrSaleQuote == null) {
            return 0;
        } else {
            return mgrSaleQuote;
        }
    }


    /**
     * A missing limit price also reads as 0 here rather than as no limit.
     */
    public double getLimitPrice() {
        if(limitPrice == null) {
            return 0;
        } else {
            return limitPrice;
        }
    }
}
