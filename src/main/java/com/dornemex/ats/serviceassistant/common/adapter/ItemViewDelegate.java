/*
 * One view type in a delegate-based adapter: its layout, which items it claims, and binding.
 */
package com.dornemex.ats.serviceassistant.common.adapter;

/**
 * 适配器代理
 */

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
