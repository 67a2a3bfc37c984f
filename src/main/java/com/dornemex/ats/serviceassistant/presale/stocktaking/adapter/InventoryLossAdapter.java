/*
 * Binds physical vehicles to item_inventory_losses rows with brand, color and interior, VIN and
 * remark. When editable, it also shows a tag icon and makes the whole row clickable. Row clicks
 * read the stored position and go to onItemClick, an empty hook for subclasses.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.PhysicalVehicle;

import java.util.List;

public class InventoryLossAdapter extends BaseRecyclerAdapter<PhysicalVehicle> implements View.OnClickListener {
    /**
     * Read in convert; setEditable does not notify, so a change shows only on rows bound
     * afterwards.
     */
    private boolean editable;

    public InventoryLossAdapter(Context context, List<PhysicalVehicle> items) {
        super(context, R.layout.item_inventory_losses, items);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    protected void convert(ViewHolder holder, PhysicalVehicle item, int position) {
        // The brand and color lines are hidden when their join is empty and shown again otherwise,
        // since rows are recycled.
        String brand = StringUtils.join(" ", item.brandName, item.seriesName, item.modelName);
        if (TextUtils.isEmpty(brand)) {
            holder.setVisible(R.id.brand_tv, false);
        } else {
            holder.setVisible(R.id.brand_tv, true);
            holder.setText(R.id.brand_tv, brand);
        }
        String colorInner = StringUtils.join(" | ", item.colorName, item.innerName);
        if (TextUtils.isEmpty(colorInner)) {
            holder.setVisible(R.id.color_inner_tv, false);
        } else {
            holder.setVisible(R.id.color_inner_tv, true);
            holder.setText(R.id.color_inner_tv, colorInner);
        }
        holder.setText(R.id.vin_value_tv, TextUtils.isEmpty(item.vin) ? context.getString(R.string.no_info2) : item.vin);
        // A missing remark falls back to no_info, while a missing VIN uses no_info2.
        holder.setText(R.id.remark_value_tv, TextUtils.isEmpty(item.remark) ? context.getString(R.string.no_info) : item.remark);
        holder.setVisible(R.id.tag_iv, editable);
        // The listener is set only when editable; otherwise any listener from an earlier bind is
        // cleared.
        if (editable) {
            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(position);
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in convert, and that tag is set only while editable.
        int position = (int) v.getTag();
        onItemClick(position, getItem(position));
    }

    protected void onItemClick(int position, PhysicalVehicle item) {}
}
