/*
 * Shows stock vehicles with a joined brand, series and model name, plus colour, VIN, interior and
 * option names. A no_info2 placeholder stands in for any of the last four when it is missing.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.VehicleBean;
import com.dornemex.ats.serviceassistant.common.adapter.CommonAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.Util;

import java.util.List;

/**
 * 选择车辆页面适配器
 */
public class SelectStockCarAdapter extends CommonAdapter<VehicleBean> {

    public SelectStockCarAdapter(Context context, int layoutId, List<VehicleBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, VehicleBean item, int position) {
        if (item != null) {
            // The three names are passed to Util.stringJoinSplit with "-" as the separator.
            String name = Util.stringJoinSplit("-", item.getBrandName(), item.getSeriesName(), item.getModelName());
            viewHolder.setText(R.id.car_type_tv, name);
            String colorName;
            // Colour, interior and option names fall back to the placeholder only when null, so an
            // empty string shows blank. The VIN also falls back when it is empty.
            if (item.getColorName() == null) {
                colorName = mContext.getString(R.string.no_info2);
            } else {
                colorName = item.getColorName();
            }
            viewHolder.setText(R.id.car_color_tv, colorName);
            String vin = mContext.getString(R.string.no_info2);
            if (!TextUtils.isEmpty(item.getVin())) {
                vin = item.getVin();
            }
            viewHolder.setText(R.id.car_chassis_number_tv, vin);
            String innerName;
            if (item.getInnerName() == null) {
                innerName = mContext.getString(R.string.no_info2);
            } else {
                innerName = item.getInnerName();
            }
            viewHolder.setText(R.id.car_interior_tv, innerName);

            // Option item names are shown as the single string the bean returns.
            viewHolder.setText(R.id.car_optional_tv, item.getOptionItemNames() == null ? mContext.getString(R.string.no_info2) : item.getOptionItemNames());
        }
    }
}
