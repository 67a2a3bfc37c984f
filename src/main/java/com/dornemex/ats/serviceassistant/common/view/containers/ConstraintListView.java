/*
 * A ListView that measures itself tall enough for all of its rows, so an outer scrolling container
 * does the scrolling. onMeasure replaces the height constraint, and
 * setListViewHeightBasedOnChildren offers a manual alternative that writes the summed row heights
 * into the layout params.
 */
package com.dornemex.ats.serviceassistant.common.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 不滚动、高度随内容展开的ListView，用于放在ScrollView或其他列表中
 */
public class ConstraintListView extends ListView {

    public ConstraintListView(Context context) {
        super(context);
    }

    public ConstraintListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size clear of the top two bits, which hold the mode;
        // AT_MOST with this large size lets ListView size itself to all rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * 按所有行的高度之和(加分割线)设置列表高度
     */
    public void setListViewHeightBasedOnChildren() {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        // Before the first layout the width is 0, so rows are then measured with no width limit.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() > 0 ? getWidth() : 0,
                getWidth() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, this);
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            item.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        // Example: three rows of 40px, a 1px divider and no padding give 120 + 1 × 2 = 122px.
        params.height = totalHeight + getDividerHeight() * Math.max(0, adapter.getCount() - 1)
                + getPaddingTop() + getPaddingBottom();
        setLayoutParams(params);
    }
}
