/*
 * List adapter that shows each color as a radio button and checks those found in a separately
 * supplied selection list. The selection is held by reference, so later changes to it appear only
 * after setSelectedColors or another notify call redraws the rows.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.adapter;

import android.content.Context;
import android.widget.RadioButton;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.ColorBean;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;

import java.util.List;

public class ColorAdapter extends BaseListAdapter<ColorBean> {

    private List<ColorBean> selectedColors;

    public ColorAdapter(Context context, List<ColorBean> data) {
        super(context, R.layout.item_inventory_car_color, data);
    }

    /**
     * Keeps the caller's list rather than a copy and redraws at once; passing null clears every
     * check.
     */
    public void setSelectedColors(List<ColorBean> selectedColors) {
        this.selectedColors = selectedColors;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, ColorBean colorBean, int pos) {
        RadioButton colorRadio = holder.getView(R.id.color_name_tv);
        colorRadio.setText(colorBean.getName());

        if (selectedColors == null) {
            colorRadio.setChecked(false);
        } else {
            // contains relies on ColorBean's equals, so selected entries must be equal to, or be
            // the same objects as, the entries in the data list.
            if (selectedColors.contains(colorBean)) {
                colorRadio.setChecked(true);
            } else {
                colorRadio.setChecked(false);
            }
        }
    }
}
