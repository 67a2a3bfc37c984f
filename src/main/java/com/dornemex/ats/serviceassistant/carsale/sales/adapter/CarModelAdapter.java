/*
 * Shows car models as rows of name and model number, using the fixed item_sale_car_type layout.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.ModelBean;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;

import java.util.List;

/**
 * 车型
 */

public class CarModelAdapter extends BaseListAdapter<ModelBean> {

    public CarModelAdapter(Context context, List<ModelBean> list) {
        super(context, R.layout.item_sale_car_type, list);
    }

    @Override
    protected void convert(ViewHolder holder, ModelBean item, int position) {
        if (item != null) {
            holder.setText(R.id.car_type_tv, item.getName());
            // An empty or null model number shows the no_info2 string after the fixed "编码：" prefix
            // instead of a blank.
            holder.setText(R.id.number_tv, "编码："+ (TextUtils.isEmpty(item.modelNumber) ? context.getString(R.string.no_info2):item.modelNumber));
        }
    }
}
