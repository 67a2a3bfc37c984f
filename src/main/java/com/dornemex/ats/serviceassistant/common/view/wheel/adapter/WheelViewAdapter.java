package com.dornemex.ats.serviceassistant.common.view.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * WheelView所需要的数据适配器接口
 */

public interface WheelViewAdapter {

    /**
     * 获取count的数量
     *
     * @return count的数量
     */
    public int getItemsCount();

    /**
     * 创建View for wheel通过其索引
     *
     * @param index 条目序列
     * @param convertView View重用,在可能的情况下
     * @param parent 父类的WheelView
     * @return 包含条目数据的View
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     *获取空的条目View
     *
     * @param convertView View重用,在可能的情况下
     * @param parent 父类的WheelView
     * @return  empty条目View
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册已更改视图的观察者DataSetObserver
     *
     * @param observer 新的观察者
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销观察者DataSetObserver
     *
     * @param observer
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
