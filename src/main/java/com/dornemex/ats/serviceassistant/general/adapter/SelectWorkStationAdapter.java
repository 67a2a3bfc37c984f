/*
 * Lists WorkStation entries by name and marks the one that is selected with a check drawable on
 * the left. setSelectWorkStation and setData only store values; each bind compares the row's entry
 * with the stored selection.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderListAdapter;
import com.dornemex.ats.serviceassistant.entity.general.WorkStation;

import java.util.List;

public class SelectWorkStationAdapter extends HolderListAdapter{

    /**
     * Matched by id, not by reference, so another instance with the same id is still shown as
     * checked.
     */
    private WorkStation selectWorkStation;

    private List<WorkStation> dataList;

    public void setSelectWorkStation(WorkStation selectWorkStation) {
        this.selectWorkStation = selectWorkStation;
    }

    public void setData(List<WorkStation> dataList){
        this.dataList = dataList;
    }

    private class ContentHolder extends ViewHolder {

        private TextView nameTV;

        public ContentHolder(View view) {
            super(view);
            nameTV = (TextView)view.findViewById(R.id.name_tv);
        }

        /**
         * Every bind sets one of the two drawables, so a recycled row never keeps the check mark
         * of an earlier entry.
         */
        public void bindData(WorkStation data){
            nameTV.setText(data.name);
            // With no selection stored, each row takes the unchecked branch.
            if(selectWorkStation != null && selectWorkStation.id.equals(data.id)){
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.beauty_master_check);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its natural size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameTV.setCompoundDrawables(drawable, null, null, null);
            }else{
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.beauty_master_uncheck);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameTV.setCompoundDrawables(drawable, null, null, null);
            }
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row root's layout
        // parameters without adding the row to the list twice.
        return new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_work_station, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int viewType, int position) {
        ContentHolder holder = (ContentHolder)viewHolder;
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

}
