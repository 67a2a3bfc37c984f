package com.dornemex.ats.serviceassistant.common.serve.listener;

/**
 * 数据监听类
 */
public interface OnDataChangeListener {
    /**
     * 数据改变时回调
     */
    void onDataChange();
}
