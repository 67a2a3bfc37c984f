/*
 * A fixed four-column grid whose children come from a GridAdapter, like a ListView adapter without
 * scrolling. setAdapter clears the children and links the adapter back to this grid. The adapter's
 * notifyDataSetChanged can then rebuild the children in place through refresh, which offers each
 * existing child as convertView.
 */
package com.dornemex.ats.serviceassistant.common.view.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 不滚动的等宽网格(每行4列)：子View由GridAdapter提供，数据变化后调用adapter的notifyDataSetChanged刷新，
 * 刷新时复用已有的子View
 */
public class OrientationGridView extends EquallyGridView {

    private static final int COLUMN_COUNT = 4;

    private GridAdapter adapter;

    public OrientationGridView(Context context) {
        super(context);
        setColumnCount(COLUMN_COUNT);
    }

    public OrientationGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(COLUMN_COUNT);
    }

    public void setAdapter(GridAdapter adapter) {
        this.adapter = adapter;
        // Old children are dropped even when the new adapter is null, which leaves the grid empty.
        removeAllViews();
        if (adapter != null) {
            // This back link is how notifyDataSetChanged reaches the grid. An adapter given to a
            // second grid refreshes only the latest one.
            adapter.grid = this;
            refresh();
        }
    }

    public GridAdapter getAdapter() {
        return adapter;
    }

    private void refresh() {
        int childCount = getChildCount();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Child i is offered for reuse in slot i; returning it unchanged skips any add or
            // remove.
            View convertView = i < childCount ? getChildAt(i) : null;
            View child = adapter.getView(this, convertView, i);
            // A different view replaces the child at the same index, so later children keep their
            // positions. For example, with 6 children and 4 items, slots 0 to 3 are reused or
            // replaced, and the loop below removes children 5 and then 4.
            if (child != convertView) {
                if (convertView != null) {
                    removeViewAt(i);
                }
                addView(child, i);
            }
        }
        // Walking down from the end keeps the indexes valid while the extra children are removed.
        for (int i = getChildCount() - 1; i >= count; i--) {
            removeViewAt(i);
        }
        requestLayout();
        invalidate();
    }

    /**
     * 网格的数据适配器
     */
    public static abstract class GridAdapter {

        private OrientationGridView grid;

        public abstract int getCount();

        public abstract View getView(ViewGroup parent, View convertView, int position);

        public void notifyDataSetChanged() {
            if (grid != null) {
                grid.refresh();
            }
        }
    }
}
