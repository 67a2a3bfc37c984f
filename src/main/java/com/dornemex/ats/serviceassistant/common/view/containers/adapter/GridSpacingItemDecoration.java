/*
 * Computes per-item offsets for a grid with spanCount columns. It splits the horizontal spacing
 * among the items of each row so that every column ends up the same width. The column is worked
 * out from the adapter position alone, so each item is taken to span one column.
 */
package com.dornemex.ats.serviceassistant.common.view.containers.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间距：列之间horizontalSpacing，行之间verticalSpacing；includeEdge为true时四周也留间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items that are being removed or are not yet bound report -1 and get no offsets here.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // With edges, each column takes its share of spacing from both sides. With spanCount 3
            // and spacing 30, columns 0, 1 and 2 get left/right offsets of 30/10, 20/20 and 10/30.
            // Every gap, including the outer edges, is then 30.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // Without edges, the outer sides get 0. With spanCount 3 and spacing 30, the offsets
            // are 0/20, 10/10 and 20/0. Only rows after the first get a top offset.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }
}
