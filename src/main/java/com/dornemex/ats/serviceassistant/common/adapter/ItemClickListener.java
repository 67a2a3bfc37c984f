/*
 * Implementers receive the tapped view along with the row's item and index, so one listener can
 * serve every row.
 */
package com.dornemex.ats.serviceassistant.common.adapter;

import android.view.View;

/**
 * 列表行（或行内子View）被点击时的回调，带上该行的数据和位置
 */
public interface ItemClickListener<T> {

    void onItemClick(View view, T data, int position);
}
