/*
 * Callback for a click on an adapter item's view, with its data and position.
 */
package com.dornemex.ats.serviceassistant.common.adapter;

import android.view.View;

public interface OnAdapterViewClickListener<T> {

    void OnAdapterViewClick(View view, T mData, int pos);
}
