/*
 * Describes one row type for the delegate adapters. They call isForViewType to pick a delegate,
 * inflate getItemViewLayoutId, then call convert. MultiTypeGroupAdapter also asks createEmptyView
 * of the delegate whose index equals an empty group's index.
 */
package com.dornemex.ats.serviceassistant.common.adapter;

import android.view.View;

/**
 * 多类型列表中一种行的代理：给出布局、判断是否负责某一行并绑定数据；
 * 分组列表里还可提供该组为空时显示的视图
 */
public abstract class ItemDelegate<T> {

    public abstract int getItemViewLayoutId();

    public abstract boolean isForViewType(T item, int position);

    public abstract void convert(ViewHolder holder, T item, int position);

    /**
     * 分组为空时显示的视图，默认没有
     */
    public View createEmptyView() {
        // Returning null means the matching group shows no placeholder row.
        return null;
    }
}
