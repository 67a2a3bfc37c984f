/*
 * Adds spacing between rows of a linear RecyclerView and, when a drawable is set, paints dividers
 * into that spacing. getItemOffsets reserves dividerSize after each row except the last, plus
 * before the first and after the last when includeEdge is set; onDraw fills the gap after each row
 * with the drawable.
 */
package com.dornemex.ats.serviceassistant.common.view.containers.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性列表的分割线：可用系统分割线、指定高度和颜色的分割线，或只留出空白间距
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private int orientation = LinearLayoutManager.VERTICAL;
    private Drawable divider;
    private int dividerSize;
    private boolean includeEdge;

    /**
     * 系统默认分割线；orientation为LinearLayoutManager.HORIZONTAL(0)或VERTICAL(1)
     */
    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
        // The thickness comes from the theme drawable's intrinsic height for vertical lists or its
        // width for horizontal ones; a missing drawable gives 0.
        dividerSize = divider == null ? 0 : (orientation == LinearLayoutManager.VERTICAL
                ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth());
    }

    /**
     * 指定粗细和颜色的分割线
     */
    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        this.divider = new ColorDrawable(dividerColor);
    }

    /**
     * 行之间留出space的空白；vertical为false时用于横向列表
     */
    public DividerItemDecoration(int space, boolean vertical) {
        this(space, vertical, false);
    }

    /**
     * 行之间留出space的空白；includeEdge为true时第一行之前、最后一行之后也留出空白
     */
    public DividerItemDecoration(int space, boolean vertical, boolean includeEdge) {
        this.orientation = vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL;
        this.dividerSize = space;
        // No drawable is set here, so onDraw returns at once and only the offsets leave blank
        // space.
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        boolean last = position == count - 1;
        int start = includeEdge && position == 0 ? dividerSize : 0;
        // Example: 3 rows and size 10 without includeEdge give end offsets 10, 10 and 0; with
        // includeEdge the first row also gets a start of 10 and the last keeps its 10.
        int end = !last || includeEdge ? dividerSize : 0;
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, start, 0, end);
        } else {
            outRect.set(start, 0, end, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || dividerSize <= 0) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
            // Skipping the last row matches getItemOffsets, which reserves no gap after it unless
            // includeEdge is set.
            if (!includeEdge && parent.getChildAdapterPosition(child) == count - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider starts below the row's bottom margin, inside the gap reserved by
                // getItemOffsets, and spans the parent's width within its padding.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerSize);
            } else {
                int left = child.getRight() + params.rightMargin;
                // Horizontal lists mirror this, placing the divider right of each row across the
                // parent's inner height.
                divider.setBounds(left, parent.getPaddingTop(), left + dividerSize, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
