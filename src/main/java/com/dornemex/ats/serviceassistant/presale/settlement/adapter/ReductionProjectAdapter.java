/*
 * Binds each reduction project's name and number to a row of the item_reduction_project layout.
 * Unlike the other settlement adapters here, it sets no margin or padding based on position, so
 * every row looks the same.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.adapter;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ReductionProject;

import java.util.List;

public class ReductionProjectAdapter extends BaseListAdapter<ReductionProject> {
    public ReductionProjectAdapter(Context ctx, List<ReductionProject> dataSource) {
        super(ctx, R.layout.item_reduction_project, dataSource);
    }

    @Override
    protected void convert(ViewHolder holder, ReductionProject item, int position) {
        holder.setText(R.id.name_tv, item.name);
        holder.setText(R.id.number_tv, item.number);
    }
}
