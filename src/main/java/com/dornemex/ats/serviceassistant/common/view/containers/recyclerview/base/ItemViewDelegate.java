/*
 * Contract for one item type in a multi-type list: its layout, which items it claims, and binding.
 */
package com.dornemex.ats.serviceassistant.common.view.containers.recyclerview.base;

import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;

/**
 * 多种类型RecyclerView的Item基类
 *
 */
public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();


    boolean isForViewType(T item, int position);


    void convert(ViewHolder holder, T t, int position);
}
