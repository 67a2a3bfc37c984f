/*
 * Wraps another adapter so that, while it has no items and a placeholder view or layout id is set,
 * the list reports exactly one item: that placeholder. Otherwise the count, view types, creation
 * and binding all pass through to the wrapped adapter unchanged. Every method checks the same
 * condition again, so the placeholder disappears as soon as the wrapped adapter reports items.
 */
package com.dornemex.ats.serviceassistant.common.view.containers.recycler.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.common.view.containers.recycler.utils.GridSpanHelper;

public class HeaderAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Distinct from FooterAdapter's type, so the two wrappers can be nested.
     */
    public static final int VIEW_TYPE_HEADER = Integer.MAX_VALUE - 1;
    private RecyclerView.Adapter wrappedAdapter;
    private int headerLayoutId;
    private View headerView;

    public HeaderAdapter(RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    private boolean shouldShowHeader() {
        // Both conditions must hold: a placeholder source exists and the wrapped list is empty.
        return (headerView != null || headerLayoutId != 0)
                && wrappedAdapter.getItemCount() == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The choice depends on the current state, not on viewType. While empty, every holder
        // created is the placeholder, and a set view takes precedence over the layout id.
        if (shouldShowHeader()) {
            if (headerView != null) {
                return new ViewHolder(viewGroup.getContext(), headerView);
            } else {
                return ViewHolder.create(viewGroup.getContext(), viewGroup, headerLayoutId);
            }
        }
        return wrappedAdapter.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // While the placeholder shows, its span is layoutManager.getSpanCount(). Otherwise the previous
        // lookup decides, or 1 if there is none.
        GridSpanHelper.applySpanSize(wrappedAdapter, recyclerView, new GridSpanHelper.SpanSizeLookup2() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup defSpanSizeLookUp, int position) {
                if (shouldShowHeader()) {
                    return layoutManager.getSpanCount();
                } else {
                    return defSpanSizeLookUp != null ? defSpanSizeLookUp.getSpanSize(position) : 1;
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewAttachedToWindow(holder);
        // On staggered grids, the placeholder spans the full width.
        if (shouldShowHeader()) {
            GridSpanHelper.setFullSpan(holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The placeholder is the only position, so it is the only one that gets this type.
        if (shouldShowHeader()) {
            return VIEW_TYPE_HEADER;
        }
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder has no data, so it is not bound.
        if (shouldShowHeader()) {
            return;
        }
        wrappedAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // With 0 wrapped items and a placeholder set, the count is 1. With 5 wrapped items, it is
        // 5.
        if (shouldShowHeader()) {
            return 1;
        }
        return wrappedAdapter.getItemCount();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setHeaderLayoutId(int headerLayoutId) {
        this.headerLayoutId = headerLayoutId;
    }
}
