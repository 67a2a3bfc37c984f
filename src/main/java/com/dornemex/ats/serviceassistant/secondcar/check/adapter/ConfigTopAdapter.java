/*
 * Binds each ConfigOriginal.Top to a row of item_config_original_top in a RecyclerView, showing
 * its parameter name and value.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.secondcar.entity.ConfigOriginal;

import java.util.List;

/**
 * 车辆信息的顶部参数
 */

public class ConfigTopAdapter extends BaseRecyclerAdapter<ConfigOriginal.Top> {

    public ConfigTopAdapter(Context context, List<ConfigOriginal.Top> data) {
        super(context, R.layout.item_config_original_top, data);
    }

    @Override
    protected void convert(ViewHolder holder, ConfigOriginal.Top data, int pos) {
        // Name and value each fall back to the no_info2 string resource when null or empty, so the
        // row never shows a blank cell.
        holder.setText(R.id.name_tv, TextUtils.isEmpty(data.paramName)? context.getString(R.string.no_info2) :data.paramName);
        holder.setText(R.id.value_tv, TextUtils.isEmpty(data.paramValue)? context.getString(R.string.no_info2) :data.paramValue);
    }
}
