/*
 * Shows a list of vehicles, one row per entry, by inflating the full car-info layout into a holder
 * and handing all field binding to CarInfoHolder.bindData. setVehicles only swaps the list
 * reference, and nothing in it triggers a redraw.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderListAdapter;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.entity.member.Vehicle;

import java.util.List;

public class CarInfoAdapter extends HolderListAdapter {

    /**
     * Null until setVehicles is called; getItemCount treats null as zero rows.
     */
    private List<Vehicle> vehicles;

    public void setVehicles(List<Vehicle> vehicles){
        this.vehicles = vehicles;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is given no click listener, so rows created here get no click handling from
        // this adapter.
        return new ContentHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_car_all_info, null), null);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int viewType, int position) {
        ContentHolder contentHolder = (ContentHolder) viewHolder;
        // Assumes position lies in 0..getItemCount()-1, which holds only while the list set by
        // setVehicles is not null.
        Vehicle vehicle = vehicles.get(position);
        contentHolder.bindData(contentHolder.context, vehicle);
    }

    @Override
    public int getItemCount() {
        return vehicles == null ? 0 : vehicles.size();
    }

    /**
     * Lets the adapter create CarInfoHolder instances for its own layout; it adds no behaviour of
     * its own.
     */
    class ContentHolder extends CarInfoHolder{

        public ContentHolder(View view, OnAdapterClickListener clickListener) {
            super(view, clickListener);
        }
    }

}
