/*
 * Holds a monthly rescue count, with sort number 5.
 */
package com.dornemex.ats.serviceassistant.entity.post;

public class RescueCommissioner extends PostStatistics
{
    public int monthRescueCount;

    @Override
    protected int getSortNumber()
    {
        return 5;
    }
}
