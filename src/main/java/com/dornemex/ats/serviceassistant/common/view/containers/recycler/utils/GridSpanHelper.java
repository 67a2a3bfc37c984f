package com.dornemex.ats.serviceassistant.common.view.containers.recycler.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

public class GridSpanHelper {
    /**
     * 只用于GridLayoutManager
     */
    public static void applySpanSize(RecyclerView.Adapter adapter, RecyclerView recyclerView, final SpanSizeLookup2 spanSizeLookup) {
        // The wrapped adapter's onAttachedToRecyclerView runs first, so the lookup read below is whatever it left in
        // place. Nested wrappers therefore chain, with each new lookup falling back to the one
        // beneath it. A manager other than GridLayoutManager gets no new lookup.
        adapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager1 = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup defaultSpanSizeLookup = layoutManager1.getSpanSizeLookup();
            layoutManager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return spanSizeLookup.getSpanSize(layoutManager1, defaultSpanSizeLookup, position);
                }
            });
            layoutManager1.setSpanCount(layoutManager1.getSpanCount());
        }
    }

    /**
     * 只用于StaggeredGridLayoutManager
     */
    public static void setFullSpan(RecyclerView.ViewHolder holder) {
        // Layout params of any other type, or none at all, leave the holder unchanged.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    /**
     * defSpanSizeLookUp is the lookup installed before this one. The callers here fall back to 1
     * when it is null.
     */
    public interface SpanSizeLookup2 {
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup defSpanSizeLookUp, int position);
    }
}
