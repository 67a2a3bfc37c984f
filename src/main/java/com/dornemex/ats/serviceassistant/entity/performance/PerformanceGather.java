package com.dornemex.ats.serviceassistant.entity.performance;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 业绩汇总
 *
 */
public class PerformanceGather {

    /**
     * 日客户接待数
     */
    @JsonProperty("REPAIRDAYTOTAL") 
    public int repairDayTotal;
    
    /**
     * 月客户接待数
     */
    @JsonProperty("REPAIRMONTHTOTAL") 
    public int repairMonthTotal;
    
    /**
     * 日会员接待数
     */
    @JsonProperty("MEMBERDAYTOTAL") 
    public int memberDayTotal;
    
    /**
     * 月会员接待数
     */
    @JsonProperty("MEMBERMONTHTOTAL") 
    public int memberMonthTotal;
    
    /**
     * 金额提成
     */
    @JsonProperty("SALECOMMISSIONTOTAL") 
    public double saleCommissionTotal;
    
    /**
     * 工时提成
     */
    @JsonProperty("WORKCOMMISSIONTOTAL") 
    public double workCommissionTotal;
    
    /**
     * 金额提成排名
     */
    @JsonProperty("SALECOMMISSIONRANK") 
    public Integer saleCommissionRank;
    
    /**
     * 工时提成排名 
     */
    @JsonProperty("WORKCOMMISSIONRANK") 
    public Integer workCommissionRank;
}
