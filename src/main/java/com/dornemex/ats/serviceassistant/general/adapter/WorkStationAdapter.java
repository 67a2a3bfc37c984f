/*
 * Lists work stations as rows whose name carries a check or uncheck icon. The icon depends on
 * whether the row's id equals the selected station's id. The selection is kept as a single
 * station. setSelected and setStations do not refresh the rows, so callers notify afterwards to
 * redraw the icons.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter.BaseViewHolder;
import com.dornemex.ats.serviceassistant.entity.general.WorkStation;

import java.util.List;

/**
 * 工位适配器
 */
public class WorkStationAdapter extends BaseRecyclerAdapter {

    private List<WorkStation> stations;
    /**
     * Compared by id rather than by reference, so a different instance with the same id counts as
     * selected.
     */
    private WorkStation selected;

    public void setSelected(WorkStation selected) {
        this.selected = selected;
    }

    public void setStations(List<WorkStation> stations) {
        this.stations = stations;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row layout's parameters apply and
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_work_station, parent, false);
        return new WorkStationHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int viewType, int position) {
        WorkStationHolder stationHolder = (WorkStationHolder) holder;
        WorkStation station = stations.get(position);
        stationHolder.bind(station);
    }

    @Override
    public int getItemCount() {
        return stations == null ? 0 : stations.size();
    }

    private class WorkStationHolder extends BaseViewHolder {


        private TextView nameText;

        public WorkStationHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
        }

        public void bind(WorkStation station) {
            nameText.setText(station.name);
            // With no selection, every row shows the uncheck icon.
            if (selected != null && selected.id.equals(station.id)) {
                Drawable check = ContextCompat.getDrawable(context, R.drawable.beauty_master_check);
                // setCompoundDrawables draws a drawable only within its bounds, so the bounds are
                // set to its minimum size first; without them the icon would not appear.
                check.setBounds(0, 0, check.getMinimumWidth(), check.getMinimumHeight());
                nameText.setCompoundDrawables(check, null, null, null);
            }else {
                Drawable unCheck = ContextCompat.getDrawable(context, R.drawable.beauty_master_uncheck);
                unCheck.setBounds(0, 0, unCheck.getMinimumWidth(), unCheck.getMinimumHeight());
                nameText.setCompoundDrawables(unCheck, null, null, null);
            }
        }
    }
}
