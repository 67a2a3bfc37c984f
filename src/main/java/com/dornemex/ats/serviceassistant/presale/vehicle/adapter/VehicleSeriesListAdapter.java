/*
 * Lists vehicle series with two tappable text views per row, series_name_tv and model_tv, both
 * handled by the adapter's single onClick. Each view's tag holds its row position, set at bind
 * time and read back on click to pick the item, which goes to onSeriesNameClick or onModelClick.
 * Both default hooks record that item as the selected series, and subclasses may override them.
 * clearSelection only forgets that item.
 */
package com.dornemex.ats.serviceassistant.presale.vehicle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleSeries;

import java.util.List;

/**
 * 车系列表adapter
 */

public class VehicleSeriesListAdapter extends BaseListAdapter<VehicleSeries> implements View.OnClickListener {

    private VehicleSeries selectedSeries;

    public VehicleSeriesListAdapter(Context context, List<VehicleSeries> list) {
        super(context, R.layout.item_vehicle_series, list);
    }

    public VehicleSeries getSelectedSeries() {
        return selectedSeries;
    }

    /**
     * Forgets the recorded series, as when another brand is chosen.
     */
    public void clearSelection() {
        selectedSeries = null;
    }

    @Override
    protected void convert(ViewHolder holder, VehicleSeries item, int position) {
        holder.setText(R.id.series_name_tv, item.seriesName);
        TextView nameTv = (TextView) holder.getView(R.id.series_name_tv);
        nameTv.setOnClickListener(this);
        // The tag is rewritten on every bind because reused views change position; a stale tag
        // would send the click to the wrong item.
        nameTv.setTag(position);

        TextView modelTv = (TextView) holder.getView(R.id.model_tv);
        modelTv.setOnClickListener(this);
        modelTv.setTag(position);
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set in convert.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.series_name_tv:
                onSeriesNameClick(getItem(position), position);
                break;
            case R.id.model_tv:
                onModelClick(getItem(position), position);
                break;
        }
    }

    /**
     * A subclass that overrides this without calling super no longer updates selectedSeries.
     */
    protected void onSeriesNameClick(VehicleSeries item, int position) {
        selectedSeries = item;
    }

    protected void onModelClick(VehicleSeries item, int position) {
        selectedSeries = item;
    }
}
