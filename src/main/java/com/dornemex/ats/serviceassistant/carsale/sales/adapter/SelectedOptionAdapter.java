/*
 * Lists the optional add-ons already chosen, with each row's name and price. A tap on a row's
 * delete icon is passed to the click listener with the item and its position. The adapter does not
 * remove anything itself.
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
 * 已选选装项适配器
 */
public class SelectedOptionAdapter extends CommonAdapter<OptionBean> {

    private OnAdapterViewClickListener onAdapterViewClickListener;

    public SelectedOptionAdapter(Context context, int layoutId, List<OptionBean> datas) {
        super(context, layoutId, datas);
    }

    public void setOnAdapterViewClickListener(OnAdapterViewClickListener onAdapterViewClickListener) {
        this.onAdapterViewClickListener = onAdapterViewClickListener;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final OptionBean item, final int position) {
        if (item != null) {
            viewHolder.setText(R.id.project_name_tv, item.getName());
            // Unlike the selection list, this price is formatted without the currency symbol.
            viewHolder.setText(R.id.money_tv, Util.doubleScaleString(item.getPrice()));

            // The listener is looked up at tap time, so one set after binding still receives taps.
            // The position is the one captured when the row was bound.
            viewHolder.setOnClickListener(R.id.delete_iv, new View.OnClickListener() {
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
