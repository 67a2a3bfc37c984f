/*
 * Holds the monthly amount and repair count, before- and after-sale figures, and intent customers;
 * sort number 1 puts it ahead of ServiceManager.
 */
package com.dornemex.ats.serviceassistant.entity.post;

public class ShopManager extends PostStatistics
{
    public double monthAmountCount;
    public int monthRepairCount;
    public double beforeSaleAmount;
    public double afterSaleAmount;
    public int beforeOrderCount;
    public int autoSaleIssueCount;
    public int intentCustomerCount;
    
    @Override
    protected int getSortNumber()
    {
        return 1;
    }
}
