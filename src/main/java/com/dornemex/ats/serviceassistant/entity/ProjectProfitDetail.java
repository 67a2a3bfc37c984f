/*
 * Plain data holder for one named item's profit figures, with no logic.
 */
package com.dornemex.ats.serviceassistant.entity;

public class ProjectProfitDetail {
    public String name;

    public double revenue;//收益
    public double referCost;//参考成本
    public double grossProfit;//毛利
    public double grossMargin;//毛利率

}
