package com.dornemex.ats.serviceassistant.entity.performance;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 业绩提成明细
 *
 */
public class CommissionGather {

    /**
     * 维修提成
     */
    @JsonProperty("REPAIRTOTAL") 
    public double repairTotal;
    
    /**
     * 重点工时提成
     */
    @JsonProperty("SHEETTOTAL") 
    public double sheetTotal;
    
    /**
     * 次卡提成
     */
    @JsonProperty("TIMESCARDTOTAL") 
    public double rechargeTotal;
    
    /**
     * 打蜡美容提成
     */
    @JsonProperty("BEAUTYTOTAL") 
    public double beautyTotal;
    
    /**
     * 油漆提成
     */
    @JsonProperty("OILPAINTTOTAL") 
    public double paintTotal;
    
    /**
     * 材料费
     */
    @JsonProperty("MATERIALTOTAL") 
    public double materialTotal;
    
    /**
     * 充值提成
     */
    @JsonProperty("RECHARGETOTAL") 
    public double timesCardTotal;
    
    /**
     * 工时提成排名
     */
    @JsonProperty("WORKCOMMISSIONRANK") 
    public Integer workCommissionRank;
    
    /**
     * 金额提成排名
     */
    @JsonProperty("SALECOMMISSIONRANK") 
    public Integer saleCommissionRank;
}
