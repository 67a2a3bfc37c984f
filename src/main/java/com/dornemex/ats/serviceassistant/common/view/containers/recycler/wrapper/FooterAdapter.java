/*
 * Wraps another adapter and appends one footer after its items whenever a footer view or a nonzero
 * layout id is set. The footer has its own view type, and the adapter binds no data to it; it only
 * calls an optional listener each time the footer is bound. Positions before the footer pass
 * straight through unchanged. In grid layouts, the span lookup and full-span handling make the
 * footer fill the whole row.
 */
package com.dornemex.ats.serviceassistant.common.view.containers.recycler.wrapper;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.common.view.containers.recycler.utils.GridSpanHelper;

public class FooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Distinct from HeaderAdapter's type, so the two wrappers can be nested. The wrapped adapter
     * must not use this value.
     */
    public static final int VIEW_TYPE_FOOTER = Integer.MAX_VALUE - 2;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
    private int footerLayoutId;
    private View footerView;
    private FooterBindListener footerBindListener;

    public FooterAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    private boolean hasFooter() {
        // A layout id of 0 counts as unset.
        return footerView != null || footerLayoutId != 0;
    }

    private boolean isFooterPosition(int position) {
        // With a footer and 10 wrapped items, the count is 11 and position 10 is the footer.
        return hasFooter() && position >= wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) return VIEW_TYPE_FOOTER;
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            // When both a view and a layout id are set, the view wins.
            if (footerView != null) {
                return new ViewHolder(parent.getContext(), footerView);
            } else {
                return ViewHolder.create(parent.getContext(), parent, footerLayoutId);
            }
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound to the footer. The listener, when set, runs on every bind of the
        // footer, including rebinds.
        if (isFooterPosition(position)) {
            if(footerBindListener != null) {
                footerBindListener.onFooterBound();
            }
        } else {
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The wrapped adapter's lookup, installed first, receives the same positions, because no
        // offset comes before the footer.
        GridSpanHelper.applySpanSize(wrappedAdapter, recyclerView, new GridSpanHelper.SpanSizeLookup2() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup defSpanSizeLookUp, int position) {
                // The footer position gets layoutManager.getSpanCount(). Other positions defer to the
                // previous lookup, or 1 without one.
                if (isFooterPosition(position)) {
                    return layoutManager.getSpanCount();
                } else {
                    return defSpanSizeLookUp != null ? defSpanSizeLookUp.getSpanSize(position) : 1;
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The wrapped adapter is told about every holder, including the footer holder.
        wrappedAdapter.onViewAttachedToWindow(holder);
        if (isFooterPosition(holder.getLayoutPosition())) {
            setFullSpan(holder);
        }
    }

    private void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if(lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        if (!hasFooter()) {
            return wrappedAdapter.getItemCount();
        } else {
            // Exactly one extra slot is added for the footer.
            return wrappedAdapter.getItemCount() + 1;
        }
    }

    /**
     * 设置footer被绑定时的回调，传入null时保留原回调
     */
    public FooterAdapter setFooterBindListener(FooterBindListener footerBindListener) {
        if (footerBindListener != null) {
            this.footerBindListener = footerBindListener;
        }
        return this;
    }

    /**
     * The setters return this, so calls can be chained. Setting the view to null and the id to 0
     * removes the footer.
     */
    public FooterAdapter setFooterView(View footerView) {
        this.footerView = footerView;
        return this;
    }

    public FooterAdapter setFooterLayoutId(int footerLayoutId) {
        this.footerLayoutId = footerLayoutId;
        return this;
    }

    public interface FooterBindListener {
        void onFooterBound();
    }
}
