package com.dornemex.ats.serviceassistant.common.serve.listener;

import android.view.View;

/**
 * 适配器单击监听
 */
public interface OnAdapterClickListener {

    /**
     * 按钮单击回调
     *
     * @param v           根布局
     * @param position    位置
     * @param viewTypeTag 控件类型标记
     */
    void onClick(View v, int position, int viewTypeTag);

    /**
     * 有数据改变时回调
     *
     * @param v           根布局
     * @param position    位置
     * @param viewTypeTag 控件类型标记
     */
    void onDataChange(View v, int position, int viewTypeTag);
}
