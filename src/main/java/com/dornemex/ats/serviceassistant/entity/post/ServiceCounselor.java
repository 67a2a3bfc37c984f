/*
 * Holds member, daily delivery and daily repair counts plus a monthly sale commission, with sort
 * number 3.
 */
package com.dornemex.ats.serviceassistant.entity.post;

public class ServiceCounselor extends PostStatistics
{
    public int memberCount;
    public int dayDeliveryCount;
    public int dayRepairCount;
    public double monthSaleCommsion;
    
    @Override
    protected int getSortNumber()
    {
        return 3;
    }
}
