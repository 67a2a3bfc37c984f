/*
 * Adapts the multi-type expandable adapter to lists whose children all share one layout. The
 * constructor registers a single child delegate, so subclasses only bind each child.
 */
package com.dornemex.ats.serviceassistant.common.adapter;

import android.content.Context;

import java.util.List;

/**
 * 可扩展ExpandableListView adapter
 */

public abstract class CommonExpandableAdapter<P, C> extends MultiExpandaleAdapter<P, C> {

    public CommonExpandableAdapter(Context mContext, List<P> mParentList, List<List<C>> mChildList,
                                   int mParentLayout, final int childLayout) {
        super(mContext, mParentList, mChildList, mParentLayout);
        addItemViewDelegate(new ItemViewDelegate<C>() {
            @Override
            public int getItemViewLayoutId() {
                return childLayout;
            }

            @Override
            public boolean isForViewType(C item, int position) {
                // Claims every child item, so this one delegate inflates all children with
                // childLayout.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, C c, int position) {
                convertChild(holder, c, position);
            }
        });
    }

    /**
     * Called for each child view with its holder, item and position.
     */
    protected abstract void convertChild(ViewHolder holder, C c, int position);
}
