/*
 * Shows a flat list of materials, one MaterialServeHolder per entry. Dosage editing is turned off
 * for rows that have a buyMaterialID and on for the rest.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderListAdapter;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterLongClickListener;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.entity.business.Material;

import java.util.List;

public class ReceiptAppendMaterialAdapter extends HolderListAdapter {
    private List<Material> materialList;
    protected OnAdapterClickListener clickListener;
    private OnAdapterLongClickListener longClickListener;

    public void setData(List<Material> materialList) {
        this.materialList = materialList;
    }

    /**
     * Listeners are handed to holders when they are created, so both setters must be called before
     * the list first builds its rows.
     */
    public void setOnAdapterClickListener(OnAdapterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnAdapterLongClickListener(OnAdapterLongClickListener clickListener) {
        this.longClickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        MaterialServeHolder holder = new MaterialServeHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_beauty_serve_material, null), clickListener, longClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int viewType, int position) {
        MaterialServeHolder holder = (MaterialServeHolder) viewHolder;
        Material material = materialList.get(position);

        // The flag must be set before bindData, which reads it. Holders are reused, so it is reset
        // on every bind.
        if (!Util.isEmpty(material.buyMaterialID)) {
            holder.setEnabledDosage(false);
        } else {
            holder.setEnabledDosage(true);
        }
        holder.bindData(material);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return materialList == null ? 0 : materialList.size();
    }
}
