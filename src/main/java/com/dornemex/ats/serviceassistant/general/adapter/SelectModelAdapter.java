/*
 * Shows Model records as rows of plain names. setData stores the list, getItemCount reports its
 * size, and each bind writes modelName into the row's one text view.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderListAdapter;
import com.dornemex.ats.serviceassistant.entity.general.Model;

import java.util.List;

public class SelectModelAdapter extends HolderListAdapter{

    private class ContentViewHolder extends ViewHolder{

        public TextView name;

        public ContentViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
        }

    }

    /**
     * Kept by reference; the adapter never copies or changes it.
     */
    private List<Model> dataList;

    /**
     * Only stores the list; no redraw is started here.
     */
    public void setData(List<Model> dataList){
        this.dataList = dataList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_model, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int viewType, int position) {
        ContentViewHolder holder = (ContentViewHolder)viewHolder;
        // Reads the record at the bound position; getItemCount keeps position below the list size.
        Model model = dataList.get(position);
        holder.name.setText(model.modelName);
    }

    @Override
    public int getItemCount() {
        // Zero rows while no list is set, so binding never reads a null list.
        return dataList == null ? 0 : dataList.size();
    }
}
