/*
 * Single-layout ListView adapter over a mutable list. getView gets or reuses a row through
 * ViewHolder.get and hands the item to convert. setData, removeItem and clear change the data and
 * then call notifyDataSetChanged so the ListView redraws; a null list shows zero rows.
 */
package com.dornemex.ats.serviceassistant.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 单一布局ListView的通用adapter，子类只需在convert中绑定一行数据
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data;
    protected int layoutId;

    public BaseListAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        // There is no null guard; the list only asks for positions below getCount.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    public List<T> getData() {
        return data;
    }

    /**
     * 替换数据并刷新列表
     */
    public void setData(List<T> data) {
        this.data = data;
        // Without this the ListView keeps showing stale rows and can index past a shorter list.
        notifyDataSetChanged();
    }

    public boolean isDataEmpty() {
        return data == null || data.isEmpty();
    }

    public void removeItem(int position) {
        // A negative or out-of-range position is ignored; for example, position 5 in a five-item
        // list does nothing.
        if (data != null && position >= 0 && position < data.size()) {
            // This removes from the caller's own list object. A fixed-size list such as the one
            // from Arrays.asList throws UnsupportedOperationException here.
            data.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 清空数据并刷新列表
     */
    public void clear() {
        if (data != null) {
            // This empties the caller's list in place. The refresh runs even when the list is
            // null.
            data.clear();
        }
        notifyDataSetChanged();
    }
}
