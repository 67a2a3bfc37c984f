/*
 * A horizontally scrolling row that builds one child view per adapter item inside a single
 * LinearLayout. setAdapter swaps the data observer and rebuilds; the observer rebuilds again on
 * each data change or invalidation. Rebuilds reuse existing children as convert views, and each
 * child's click reports its position to the item click listener.
 */
package com.dornemex.ats.serviceassistant.common.view.containers;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表：按adapter的每一项生成一个横向排列的子View，数据变化时重新生成；
 * 点击某项时回调AdapterView.OnItemClickListener(parent参数为null)
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout container;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // HorizontalScrollView holds only one direct child, so all items live in this container.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering stops the old adapter from triggering rebuilds after it has been
            // replaced.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void populate() {
        int oldCount = container.getChildCount();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View convertView = i < oldCount ? container.getChildAt(i) : null;
            // The child already at index i is offered for reuse; when the adapter returns a
            // different view, it replaces the old one at the same index.
            View child = adapter.getView(i, convertView, container);
            if (child != convertView) {
                if (convertView != null) {
                    container.removeViewAt(i);
                }
                container.addView(child, i);
            }
            final int position = i;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The item id is read from the current adapter at click time, not when the
                        // row was built.
                        onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                    }
                }
            });
        }
        // Example: 5 old children and 3 items reuse indices 0 to 2 and then remove the last 2;
        // with 7 items, indices 5 and 6 get null convert views and are inserted.
        while (container.getChildCount() > count) {
            container.removeViewAt(container.getChildCount() - 1);
        }
    }
}
