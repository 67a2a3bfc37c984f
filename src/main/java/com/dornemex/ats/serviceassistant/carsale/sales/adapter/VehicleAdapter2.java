/*
 * Binds a single-choice vehicle list. Each row shows series and model joined with a hyphen, a
 * radio image, colour and interior text, a retrofit tag, the VIN and option names. The chosen row
 * is held as a position, with -1 meaning none, and setting it redraws the whole list.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.VehicleBean;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;

/**
 * 选择车辆
 */

public class VehicleAdapter2 extends BaseListAdapter<VehicleBean> {

    public VehicleAdapter2(Context context, List<VehicleBean> list) {
        super(context, R.layout.item_sale_car_type_and_others, list);
    }

    /**
     * This is a position in the list, not a vehicle, so it points at a different vehicle if the
     * list is reordered or replaced.
     */
    private int checkedPosition = -1;

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    @Override
    protected void convert(ViewHolder holder, VehicleBean item, int position) {
        if (item != null) {
            holder.setText(R.id.car_type_tv, StringUtils.join("-", new String[]{item.getSeriesName(), item.getModelName()}));
            if (position == checkedPosition) {
                holder.setImageResource(R.id.car_radio_btn, R.drawable.radio_checked);
            } else {
                holder.setImageResource(R.id.car_radio_btn, R.drawable.radio_uncheck);
            }


//          车辆颜色和内饰和显示，分别有单独显示车身颜色。有内饰的显示：车身颜色+内饰名称。只有内饰的只显示内饰名称
            if (TextUtils.isEmpty(item.getColorName()) && TextUtils.isEmpty(item.getInnerName())) {
                holder.setVisible(R.id.car_color, false);
            } else if (TextUtils.isEmpty(item.getInnerName())) {
                holder.setVisible(R.id.car_color, true);
                holder.setText(R.id.car_color, item.getColorName());
            } else if (TextUtils.isEmpty(item.getColorName())) {
                holder.setVisible(R.id.car_color, true);
                holder.setText(R.id.car_color, item.getInnerName());
            } else {
                // With colour "Red" and interior "Grey" the text reads "Red + 内饰Grey", with no
                // space after the fixed label.
                holder.setVisible(R.id.car_color, true);
                holder.setText(R.id.car_color, item.getColorName() + " + 内饰" + item.getInnerName());
            }

            // The retrofit tag shows only for the string "1"; null or any other value hides it.
            if("1".equals(item.getIsExistsRetrofit())){
                holder.setVisible(R.id.tag_tv,true);
            }else {
                holder.setVisible(R.id.tag_tv,false);
            }

            String defaultValue = context.getString(R.string.no_info2);
            // An empty or null VIN shows the no_info2 string instead.
            holder.setText(R.id.car_chassis_number_tv, !TextUtils.isEmpty(item.getVin()) ? item.getVin() :defaultValue);
            // The option label and its value view are hidden or shown together, so no label
            // appears without names.
            if (TextUtils.isEmpty(item.getOptionItemNames())) {
                holder.setVisible(R.id.car_optional_tv, false);
                holder.setVisible(R.id.car_optional, false);
            } else {
                holder.setVisible(R.id.car_optional_tv, true);
                holder.setVisible(R.id.car_optional, true);
                holder.setText(R.id.car_optional_tv, item.getOptionItemNames());
            }
        }
    }
}
