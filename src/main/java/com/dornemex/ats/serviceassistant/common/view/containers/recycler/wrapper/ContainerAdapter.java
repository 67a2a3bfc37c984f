/*
 * Wraps an inner adapter and adds any number of fixed header and footer views around its items.
 * Positions run as headers first, then the inner items shifted by the header count, then footers.
 * Each extra view gets its own view type key, so creation recognises it by type while binding
 * recognises it by position. In grid layouts, span lookup and full-span handling make headers and
 * footers fill a whole row.
 */
package com.dornemex.ats.serviceassistant.common.view.containers.recycler.wrapper;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.common.view.containers.recycler.utils.GridSpanHelper;

/**
 * 包含header和footer的容器，适用于GridLayoutManager及StaggeredGridLayoutManager
 */
public class ContainerAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header keys run 100000, 100001 and upward, and footer keys run 200000 and upward. The inner
     * adapter's view types must avoid these values.
     */
    private static final int HEADER_VIEW_TYPE_BASE = 100000;
    private static final int FOOTER_VIEW_TYPE_BASE = 200000;
    private SparseArrayCompat<View> headers = new SparseArrayCompat<>();
    private SparseArrayCompat<View> footers = new SparseArrayCompat<>();

    private T innerAdapter;
    private boolean showFooter;

    public ContainerAdapter(T innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public T getInnerAdapter() {
        return innerAdapter;
    }

    /**
     * The argument is a footer index counted from 0, not an adapter position. A missing index
     * returns null.
     */
    public View getFooterView(int position) {
        return footers.get(position + FOOTER_VIEW_TYPE_BASE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any inner view type that equals a registered key is built as that header or footer.
        if (headers.get(viewType) != null) {
            return new ViewHolder(parent.getContext(), headers.get(viewType));
        } else if (footers.get(viewType) != null) {
            return new ViewHolder(parent.getContext(), footers.get(viewType));
        }
        // The wrapped adapter builds its own view types, but it binds every non-header, non-footer
        // position shifted down by the header count.
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // Keys are assigned consecutively from the base, so the key at index i is 100000 + i.
            return headers.keyAt(position);
        } else if (isFooterPosition(position)) {
            // With 2 headers, 3 inner items and 1 footer, position 5 gives footer index 5 - 2 - 3
            // = 0, which is key 200000.
            return footers.keyAt(position - getHeaderCount() - getInnerItemCount());
        }
        return innerAdapter.getItemViewType(position - getHeaderCount());
    }

    private int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views arrive already built, so they have nothing to bind.
        if (isHeaderPosition(position)) {
            return;
        } else if (isFooterPosition(position)) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        // With a non-empty inner list, headers and footers are always counted.
        if (getInnerItemCount() > 0) {
            return getHeaderCount() + getFooterCount() + getInnerItemCount();
        } else {
            //内部列表为空时，只有showFooter为true才显示header和footer
            return showFooter ? getHeaderCount() + getFooterCount() + getInnerItemCount() : getInnerItemCount();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The inner adapter's own lookup, if it has one, is installed before this one and receives
        // positions shifted down by the header count.
        GridSpanHelper.applySpanSize(innerAdapter, recyclerView, new GridSpanHelper.SpanSizeLookup2() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup defSpanSizeLookUp, int position) {
                // The span is chosen by view type key, so any position whose type is a header or
                // footer key gets layoutManager.getSpanCount().
                int viewType = getItemViewType(position);
                if (headers.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                } else if (footers.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                }
                return defSpanSizeLookUp != null ? defSpanSizeLookUp.getSpanSize(position - getHeaderCount()) : 1;
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Every holder is forwarded to the inner adapter, including header and footer holders.
        innerAdapter.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            GridSpanHelper.setFullSpan(holder);
        }
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    private boolean isFooterPosition(int position) {
        return position >= getHeaderCount() + getInnerItemCount();
    }

    public void addHeaderView(View view) {
        // The key is the current count plus the base, so headers keep the order in which they were
        // added.
        headers.put(headers.size() + HEADER_VIEW_TYPE_BASE, view);
    }

    public void addFooterView(View view) {
        footers.put(footers.size() + FOOTER_VIEW_TYPE_BASE, view);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }
}
