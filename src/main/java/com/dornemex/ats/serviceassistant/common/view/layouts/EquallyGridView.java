/*
 * Arranges children in rows of columnCount equal-width cells, with an Adapter2 supplying the child
 * views. setAdapter attaches the adapter and builds one child per item; the adapter's
 * notifyDataSetChanged later calls refresh, which rebinds, adds or removes children to match
 * getCount. onMeasure sizes every child to the cell width and takes the row height from the first
 * child, and onLayout places each child by its index.
 */
package com.dornemex.ats.serviceassistant.common.view.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;

/**
 *
 * 均分的gridView，child的宽度对称外层容器进行平均分割，即行列整齐排列。
 */
public class EquallyGridView extends ViewGroup {

    private int columnCount = 3;
    private Adapter2 adapter;

    public EquallyGridView(Context context) {
        super(context);
    }

    public EquallyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * Must run before the adapter's notifyDataSetChanged, because attach is the only place the
     * adapter learns which grid to refresh.
     */
    public void setAdapter(EquallyGridView.Adapter2 adapter) {
        this.removeAllViews();

        this.adapter = adapter;
        adapter.attach(this);

        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            addView(adapter.getView(this, null, i), i);
        }
        invalidate();
    }

    private void refresh() {
        int childCount = getChildCount();
        int dataSize = adapter.getCount();

        // Existing children are passed back as convertView and the returned view is ignored, so
        // the adapter must update them in place; e.g. 2 children and 4 items rebind indices 0 and
        // 1 and create children for 2 and 3.
        for (int i = 0; i < Math.max(childCount, dataSize); i++) {
            if (i < childCount) { // refresh
                View child = getChildAt(i);
                adapter.getView(this, child, i);
            } else { // add new
                View newChild = adapter.getView(this, null, i);
                addView(newChild, i);
            }
        }
        if (childCount > dataSize) { // remove old children
            // Removes from the end so the lower indices do not shift while trimming.
            for (int i = childCount - 1; i >= dataSize; i--) {
                removeViewAt(i);
            }
        }
        invalidate();
    }

    public int getChildrenViewWidth() {
        int screenWidth = getWidth();
        if (screenWidth <= 0) {
            // Before the first layout getWidth is 0, so the screen width stands in. E.g. 1080
            // wide, 20px padding on each side and 3 columns gives 1040 / 3 = 346, leaving 2px
            // unused.
            screenWidth = KeyboardUtils.getScreenSize(getContext())[0];
        }
        screenWidth -= getPaddingLeft() + getPaddingRight();
        int viewWidth =
                screenWidth / columnCount;
        return viewWidth;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        if (getChildCount() == 0) {
            return;
        }

        int specWidth = MeasureSpec.getSize(widthSpec);
        int viewWidth = specWidth > 0
                ? (specWidth - getPaddingLeft() - getPaddingRight()) / columnCount
                : getChildrenViewWidth();

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            // The plain width is read as an UNSPECIFIED spec of that size, giving the child's
            // natural height, which the next call then fixes together with the exact cell width.
            measureChild(child, viewWidth, heightSpec);
            child.measure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        // Rounds up, so 7 children in 3 columns give 2 + 1 = 3 rows.
        int childRows = (childCount / columnCount) + (childCount % columnCount > 0 ? 1 : 0);
        int viewHeight = childRows * getChildAt(0).getMeasuredHeight();

        setMeasuredDimension(MeasureSpec.getSize(widthSpec), viewHeight + getPaddingBottom() + getPaddingTop());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // E.g. index 4 with 3 columns lands at column 1, row 1; each top is the row times the
            // child's own height, so rows align only when all heights match.
            int column = i % columnCount;
            int row = i / columnCount;

            View child = getChildAt(i);
            int viewWidth = getChildrenViewWidth();
            int viewHeight = child.getMeasuredHeight();

            int viewLeft = getPaddingLeft() + column * viewWidth;
            int viewRight = viewLeft + viewWidth;
            int viewTop = getPaddingTop() + row * viewHeight;
            int viewBottom = viewTop + viewHeight;

            child.layout(viewLeft, viewTop, viewRight, viewBottom);
        }
    }


    public static abstract class Adapter2 {
        private EquallyGridView grid;

        private void attach(EquallyGridView grid) {
            this.grid = grid;
        }

        public abstract View getView(ViewParent viewParent, View convertView, int itemIndex);

        public abstract int getCount();

        public void notifyDataSetChanged() {
            this.grid.refresh();
        }
    }
}
