/*
 * Holds monthly sales counts for orders, issues, opportunities, intent customers, test drives and
 * visits; sort number 7 puts it after SaleManager.
 */
package com.dornemex.ats.serviceassistant.entity.post;

public class SaleCounselor extends PostStatistics
{
    public int monthOrderCount;
    public int autoSaleIssueCount;
    public int opportunityCount;
    public int intentCustomerCount;
    public int monthTestDriveCount;
    public int comeRegister;
    
    @Override
    protected int getSortNumber()
    {
        return 7;
    }
}
