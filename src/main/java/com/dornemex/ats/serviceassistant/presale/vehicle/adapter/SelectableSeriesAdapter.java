/*
 * Renders each vehicle series row as "brand series" and highlights the row whose seriesId equals
 * the stored selected id. A highlighted row gets a white background, important_color text at size
 * 15 and a visible item_line_tag marker; other rows get the book_look_detail background,
 * important_assist_color text at 13 and a hidden marker. The selection is kept only as an id
 * string set from outside, and setting it does not notify the list, so the caller must trigger a
 * redraw before the new highlight shows.
 */
package com.dornemex.ats.serviceassistant.presale.vehicle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleSeries;

import java.util.List;

/**
 * 可选中的车系列表，选中项高亮显示
 */

public class SelectableSeriesAdapter extends BaseListAdapter<VehicleSeries> {
    /**
     * Null means no row is highlighted; because matching uses equals on seriesId, items that share
     * an id are all highlighted.
     */
    private String selectedSeriesId;

    public SelectableSeriesAdapter(Context context, int layoutId, List<VehicleSeries> datas) {
        super(context, layoutId, datas);
    }

    public void setSelectedSeriesId(String selectedSeriesId) {
        this.selectedSeriesId = selectedSeriesId;
    }

    public String getSelectedSeriesId() {
        return selectedSeriesId;
    }

    @Override
    protected void convert(ViewHolder holder, VehicleSeries item, int position) {
        View lineView = holder.getView(R.id.item_line_tag);
        if(selectedSeriesId != null && selectedSeriesId.equals(item.seriesId)) {
            holder.getConvertView().setBackgroundColor(Color.WHITE);
            holder.setTextColor(R.id.item_inventory_car_series, ContextCompat.getColor(context, R.color.important_color));
            holder.setTextSize(R.id.item_inventory_car_series, 15);
            lineView.setVisibility(View.VISIBLE);
        }
        else {
            holder.getConvertView().setBackgroundColor(ContextCompat.getColor(context, R.color.book_look_detail));
            holder.setTextColor(R.id.item_inventory_car_series, ContextCompat.getColor(context, R.color.important_assist_color));
            holder.setTextSize(R.id.item_inventory_car_series, 13);
            // INVISIBLE rather than GONE keeps the marker's space, so selected and unselected rows
            // keep the same layout.
            lineView.setVisibility(View.INVISIBLE);
        }

        // Both branches are needed because row views are reused: only position 0 shows top_line,
        // and without the else a reused first-row view would keep its line.
        if(position == 0)
            holder.setVisible(R.id.top_line, true);
        else
            holder.setVisible(R.id.top_line, false);

        // For brandName "X" and seriesName "Y" this shows "X Y"; a null field is printed as "null"
        // by String.format.
        holder.setText(R.id.item_inventory_car_series, String.format("%s %s", item.brandName, item.seriesName));
    }
}
