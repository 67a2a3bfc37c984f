/*
 * Binds each SeriesBean to a row that shows the series name in series_tv. The selected series gets
 * the main text color on a selected background, and every other series gets the assist color on
 * white.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.SeriesBean;
import com.dornemex.ats.serviceassistant.common.adapter.CommonAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;

import java.util.List;

public class CarSaleSeriesAdapter extends CommonAdapter<SeriesBean> {


    public CarSaleSeriesAdapter(Context context, int layoutId, List<SeriesBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Both selection branches set the text and background color, so a reused row keeps no colors
     * from the series it showed before. A null item leaves the row as it was.
     */
    @Override
    protected void convert(ViewHolder viewHolder, SeriesBean item, int position) {
        if (item != null) {
            viewHolder.setText(R.id.series_tv, item.getName());

            if (item.isSelect()) {
                viewHolder.setTextColor(R.id.series_tv, ContextCompat.getColor(mContext, R.color.main_color));
                viewHolder.setBackgroundColor(R.id.series_tv, ContextCompat.getColor(mContext, R.color.series_selected_bg));
            } else {
                viewHolder.setTextColor(R.id.series_tv, ContextCompat.getColor(mContext, R.color.important_assist_color));
                viewHolder.setBackgroundColor(R.id.series_tv, ContextCompat.getColor(mContext, R.color.white));
            }
        }
    }
}
