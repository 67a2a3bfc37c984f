/*
 * Lists optional add-ons with name, number and price, marking those found in selectedList with a
 * check icon. Taps on the icon are passed to the click listener with the item and its position.
 * The adapter itself does not add to or remove from selectedList, so the caller must update it and
 * redraw.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.OptionBean;
import com.dornemex.ats.serviceassistant.common.adapter.CommonAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.OnAdapterViewClickListener;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.Util;

import java.util.List;

/**
 * 选择选装项适配器
 */
public class SelectOptionAdapter extends CommonAdapter<OptionBean> {

    private OnAdapterViewClickListener onAdapterViewClickListener;
    /**
     * The caller's list, held by reference. When it is null, every option shows as unchecked.
     */
    private List<OptionBean> selectedList;

    public SelectOptionAdapter(Context context, int layoutId, List<OptionBean> datas, List<OptionBean> selectedList) {
        super(context, layoutId, datas);
        this.selectedList = selectedList;
    }

    public void setOnAdapterViewClickListener(OnAdapterViewClickListener onAdapterViewClickListener) {
        this.onAdapterViewClickListener = onAdapterViewClickListener;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final OptionBean item, final int position) {
        if (item != null) {
            viewHolder.setText(R.id.car_type_tv, item.getName());
            viewHolder.setText(R.id.project_num_tv, item.getNumber());
            viewHolder.setText(R.id.price_tv, mContext.getString(R.string.rmb_symbol) + Util.doubleScaleString(item.getPrice()));

            // Membership is found through OptionBean.equals and only decides which icon is drawn.
            // Nothing is copied from the selected entry.
            if (selectedList != null && selectedList.indexOf(item) != -1) {
                viewHolder.setImageResource(R.id.check_iv, R.drawable.beauty_serve_material_check);
            } else {
                viewHolder.setImageResource(R.id.check_iv, R.drawable.beauty_serve_material_uncheck);
            }

            // Only the check icon forwards taps, not the whole row. The position passed is the one
            // captured when the row was bound.
            viewHolder.setOnClickListener(R.id.check_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAdapterViewClickListener != null) {
                        onAdapterViewClickListener.OnAdapterViewClick(v, item, position);
                    }
                }
            });
        }
    }
}
