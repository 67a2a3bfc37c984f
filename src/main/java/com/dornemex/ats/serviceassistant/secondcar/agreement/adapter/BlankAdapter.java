/*
 * Recycler adapter that inflates the given layout for each item but binds nothing, so each row
 * shows the layout exactly as inflated.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;

import java.util.List;

public class BlankAdapter extends BaseRecyclerAdapter {

    public BlankAdapter(Context context, int layoutId, List items) {
        super(context, layoutId, items);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // do nothing
    }

    /**
     * Left empty so that no per-item data is bound at any position and rows keep their inflated
     * content.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // do nothing
    }
}
