/*
 * ListView adapter whose rows are drawn by ItemDelegate objects registered with addItemDelegate.
 * The index of the first delegate whose isForViewType accepts an item becomes its view type, and
 * getView inflates that delegate's layout and lets it convert the row. Delegates should be added
 * before the adapter is attached, because ListView reads getViewTypeCount when the adapter is set.
 */
package com.dornemex.ats.serviceassistant.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种行布局的ListView adapter，每种行由一个ItemDelegate负责
 */
public abstract class BaseListAdapter2<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items;
    /**
     * Order matters: the first accepting delegate wins, and its index is the view type.
     */
    private List<ItemDelegate<T>> delegates = new ArrayList<>();

    public BaseListAdapter2(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public BaseListAdapter2<T> addItemDelegate(ItemDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    public void setData(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The value is at least 1, since ListView rejects a view type count below 1 even when no
        // delegate has been added yet.
        return Math.max(1, delegates.size());
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        // With delegates [A, B] where A rejects and B accepts the item, the result is type 1.
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // An item no delegate accepts fails here, before any row is built.
        throw new IllegalStateException("No ItemDelegate for position " + position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemDelegate<T> delegate = delegates.get(getItemViewType(position));
        // ViewHolder.get checks the layout id as well, so a recycled row is reused only when its
        // layout matches this delegate's.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, delegate.getItemViewLayoutId(), position);
        delegate.convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
