/*
 * Binds each car model's name into the car type text of its row, and leaves the row unchanged when
 * the item is null.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.ModelBean;
import com.dornemex.ats.serviceassistant.common.adapter.CommonAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;

import java.util.List;

/**
 * 选择车型页面适配器
 */
public class SelectCarAdapter extends CommonAdapter<ModelBean> {

    public SelectCarAdapter(Context context, int layoutId, List<ModelBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, ModelBean item, int position) {
        // A null item keeps whatever text the reused row view last had.
        if (item != null) {
            viewHolder.setText(R.id.car_type_tv, item.getName());
        }
    }
}
