/*
 * Binds SeriesBean names into rows of a caller-supplied layout. A selected series uses main_color
 * on series_selected_bg, and others use important_assist_color on white. Null items are left
 * untouched.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.SeriesBean;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;

import java.util.List;

public class SeriesAdapter extends BaseListAdapter<SeriesBean> {
    public SeriesAdapter(Context context, int layoutId, List<SeriesBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, SeriesBean item, int position) {
        if (item != null) {
            holder.setText(R.id.series_tv, item.getName());
            // Both branches set text color and background, so a recycled row never keeps an old
            // highlight.
            if (item.isSelect()) {
                holder.setTextColor(R.id.series_tv, ContextCompat.getColor(context, R.color.main_color));
                holder.setBackgroundColor(R.id.series_tv, ContextCompat.getColor(context, R.color.series_selected_bg));
            } else {
                holder.setTextColor(R.id.series_tv, ContextCompat.getColor(context, R.color.important_assist_color));
                holder.setBackgroundColor(R.id.series_tv, ContextCompat.getColor(context, R.color.white));
            }

        }
    }
}
