/*
 * Binds a plain list of strings through the recycler adapter base, writing each string into
 * name_tv of the supplied row layout and nothing else.
 */
package com.dornemex.ats.serviceassistant.presale.vehicle.adapter;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;

import java.util.List;

/**
 * 名称选择列表
 * 只有一个名称字段
 *
 */

public class VehicleNameAdapter extends BaseRecyclerAdapter<String> {

    public VehicleNameAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        holder.setText(R.id.name_tv, s);
    }
}
