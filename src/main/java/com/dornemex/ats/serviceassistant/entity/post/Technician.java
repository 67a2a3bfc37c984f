/*
 * Holds a monthly work commission and daily finished-project and delivery counts, with sort number
 * 4.
 */
package com.dornemex.ats.serviceassistant.entity.post;

public class Technician extends PostStatistics
{
    public double monthWorkCommission;
    public int dayFinishProjectCount;
    public int dayDeliverCount;
    
    @Override
    protected int getSortNumber()
    {
        return 4;
    }
}
