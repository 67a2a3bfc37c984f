/*
 * Shows a list of BaseVehicle rows as checkboxes and keeps a caller-supplied list of checked
 * vehicles in step with the user's taps. onBindViewHolder draws each box from checkedVehicles.
 * onCheckedChanged edits that same list in place according to filterMode, rebinds every row, and
 * reports the change through the onSelectionChanged hook. The report includes a count of checked
 * models in the displayed series. Without a checked list the rows still show, but taps change
 * nothing.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.entity.general.BaseVehicle;

import java.util.Iterator;
import java.util.List;

public class BaseVehicleAdapter extends RecyclerView.Adapter<BaseVehicleAdapter.VehicleHolder> implements CompoundButton.OnCheckedChangeListener {
    /**
     * Rows to show. This setter and the other setters replace state without notifying, so callers
     * must refresh the view themselves.
     */
    private List<BaseVehicle> vehicles;
    /**
     * Shared with the caller and changed in place; contains and remove match vehicles through
     * their equals.
     */
    private List<BaseVehicle> checkedVehicles;
    private LayoutInflater inflater;
    private int filterMode;

    public BaseVehicleAdapter(Context context, List<BaseVehicle> vs) {
        this.vehicles = vs;
        this.inflater = LayoutInflater.from(context);
    }

    public void setCheckedVehicles(List<BaseVehicle> checkedVehicles) {
        this.checkedVehicles = checkedVehicles;
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
    }

    public void setVehicles(List<BaseVehicle> vehicles) {
        this.vehicles = vehicles;
    }

    public List<BaseVehicle> getVehicles() {
        return vehicles;
    }

    @NonNull
    @Override
    public VehicleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new VehicleHolder(inflater.inflate(R.layout.item_base_vehicle_model, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VehicleHolder holder, int position) {
        BaseVehicle vehicle = getVehicle(position);
        holder.checkBox.setText(vehicle.modelName);
        // The tag carries the vehicle to onCheckedChanged, which only receives the button.
        holder.checkBox.setTag(vehicle);
        holder.checkBox.setOnCheckedChangeListener(null);//先不监听
        // With the listener detached above, this setChecked only redraws the box. Otherwise it
        // would fire onCheckedChanged for a recycled row and edit checkedVehicles during binding.
        holder.checkBox.setChecked(checkedVehicles != null && checkedVehicles.contains(vehicle));
        holder.checkBox.setOnCheckedChangeListener(this);
    }

    public BaseVehicle getVehicle(int position) {
        return vehicles.get(position);
    }

    @Override
    public int getItemCount() {
        return vehicles == null ? 0 : vehicles.size();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (checkedVehicles == null) return;
        BaseVehicle vehicle = (BaseVehicle) buttonView.getTag();
        // With the lowest filterMode bit set, checking a box first drops every model from
        // checkedVehicles, not only those in this list, then adds the new one. An uncheck leaves
        // the list as is, and the rebind below shows that box checked again.
        if ((filterMode & 0x01) > 0) {//单选模式
            if (isChecked) {
                Iterator<BaseVehicle> iterator = checkedVehicles.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().isModel()) {
                        iterator.remove();
                    }
                }
                checkedVehicles.add(vehicle);
            }
        } else {
            if (isChecked) {
                // The contains check keeps a vehicle from being added twice when multiple choice
                // is in effect.
                if (!checkedVehicles.contains(vehicle)) {
                    checkedVehicles.add(vehicle);
                }
            } else {
                checkedVehicles.remove(vehicle);
            }
        }
        // Rebinding every row redraws the boxes whose vehicles were just removed by the
        // single-choice branch.
        notifyDataSetChanged();
        onSelectionChanged(vehicle, isChecked, countSelectedInSeries());
    }

    /**
     * Counts checked models whose seriesId matches the first shown vehicle's, which assumes all
     * rows share one series. For example, with rows from series A, and two A models plus one B
     * model checked, it returns 2. It returns 0 on a null or empty checked list or an empty
     * vehicle list.
     */
    public int countSelectedInSeries() {
        if (checkedVehicles == null || checkedVehicles.isEmpty()) return 0;
        if (getItemCount() == 0) return 0;
        int inSeries = 0;
        String seriesId = getVehicle(0).seriesId;
        for (BaseVehicle vehicle : checkedVehicles) {
            if (vehicle.isModel()) {
                if (vehicle.seriesId != null && vehicle.seriesId.equals(seriesId)) {
                    inSeries++;
                }
            }
        }
        return inSeries;
    }

    /**
     * Empty hook called after each handled toggle, once the rows have been refreshed; subclasses
     * override it to react.
     */
    protected void onSelectionChanged(BaseVehicle vehicle, boolean isChecked, int selectedInSeries) {

    }

    /**
     * The inflated layout root must be a CheckBox, since the constructor casts itemView to it.
     */
    class VehicleHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public VehicleHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView;
        }
    }
}
