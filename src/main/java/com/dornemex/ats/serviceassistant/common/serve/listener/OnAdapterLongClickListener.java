package com.dornemex.ats.serviceassistant.common.serve.listener;

import android.view.View;

/**
 * 适配器长按监听
 */
public interface OnAdapterLongClickListener {
    /**
     * 长按回调
     *
     * @param v           根布局
     * @param flag        标记一条数据
     * @param viewTypeTag 控件类型标记
     */
    void onLongClick(View v, int flag, int viewTypeTag);

}
