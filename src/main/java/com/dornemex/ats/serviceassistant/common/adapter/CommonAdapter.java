/*
 * Single-layout ListView adapter: getView obtains or reuses a row through ViewHolder.get and
 * passes the item to convert. setData swaps the list and redraws, and a null list shows zero rows.
 */
package com.dornemex.ats.serviceassistant.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 单一布局ListView的通用adapter，子类在convert中绑定一行数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // There is no null guard; the list only asks for positions below getCount.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    public List<T> getmDatas() {
        // This returns the live list, so a caller who edits it must call notifyDataSetChanged
        // itself.
        return mDatas;
    }

    /**
     * 替换数据并刷新列表
     */
    public void setData(List<T> datas) {
        this.mDatas = datas;
        // The refresh makes the ListView re-query getCount and rebind visible rows.
        notifyDataSetChanged();
    }
}
