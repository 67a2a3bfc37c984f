/*
 * Holds the same monthly sales counts as SaleCounselor plus a daily order count; sort number 6
 * puts it just before SaleCounselor.
 */
package com.dornemex.ats.serviceassistant.entity.post;

public class SaleManager extends PostStatistics
{
    public int monthOrderCount;
    public int autoSaleIssueCount;
    public int opportunityCount;
    public int intentCustomerCount;
    public int monthTestDriveCount;
    public int comeRegister;
    
    public int dayOrderCount;
    
    @Override
    protected int getSortNumber()
    {
        return 6;
    }
}
