/*
 * A RecyclerView adapter for lists whose rows all use one layout: each holder is created by
 * ViewHolder.create from layoutId, and convert binds the item at the row's position.
 */
package com.dornemex.ats.serviceassistant.common.view.containers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;

import java.util.List;

/**
 * 单一布局RecyclerView的通用adapter，子类只需在convert中绑定一行数据
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected int layoutId;
    protected List<T> mDatas;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.mDatas = datas;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and getItem is not called on it.
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, since every row shares layoutId.
        return ViewHolder.create(context, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        convert((ViewHolder) holder, getItem(position), position);
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    /**
     * 替换数据并刷新列表
     */
    public void setData(List<T> datas) {
        // The list is stored by reference; after editing it in place, call notifyDataChanged.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
