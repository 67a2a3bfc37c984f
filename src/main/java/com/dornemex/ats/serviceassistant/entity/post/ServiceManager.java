/*
 * Holds the member count, monthly turnover and amounts, and the monthly delivery, repair and
 * rescue counts, with sort number 2.
 */
package com.dornemex.ats.serviceassistant.entity.post;

public class ServiceManager extends PostStatistics
{
    public int memberCount;
    public double monthTurnover;
    public double monthAmountCount;
    public int monthDeliveryCount;
    public int monthRepairCount;
    public int monthRescueCount;
    
    @Override
    protected int getSortNumber()
    {
        return 2;
    }
}
