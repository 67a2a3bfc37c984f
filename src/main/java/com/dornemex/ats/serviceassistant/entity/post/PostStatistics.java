/*
 * Orders post statistics by a fixed number that each subclass supplies, lowest first, so a sorted
 * list groups posts in that order.
 */
package com.dornemex.ats.serviceassistant.entity.post;

import android.support.annotation.NonNull;

public abstract class PostStatistics implements Comparable<PostStatistics>
{
    protected abstract int getSortNumber();
    
    @Override
    public int compareTo(@NonNull PostStatistics o)
    {
        return this.getSortNumber() - o.getSortNumber();
    }
}
