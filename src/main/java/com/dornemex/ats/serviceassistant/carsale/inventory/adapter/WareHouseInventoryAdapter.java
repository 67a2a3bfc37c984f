/*
 * Shows warehouses as groups and their storage spaces as children in an expandable list with
 * three-state selection. The base adapter receives both item layouts and both lists and calls
 * bindGroup and bindChild, which cast each item and draw it. Group rows carry their position and
 * selection state as view tags and share one click handler. A tap on the check mark or the name
 * selects or clears the whole group and every space in its spaceList, then redraws. A tap on the
 * arrow flips isExpand and reports the change through onExpandChanged without redrawing.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseExpandableAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.ShippingSpace;
import com.dornemex.ats.serviceassistant.entity.business.WareHouse2;

import java.util.List;

public class WareHouseInventoryAdapter extends BaseExpandableAdapter implements View.OnClickListener {

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void bindGroup(ViewHolder holder, Object item, int groupPosition) {
        // The cast assumes groupList holds WareHouse2 items; bindChild likewise assumes
        // ShippingSpace items.
        WareHouse2 wareHouse = (WareHouse2) item;
        bindWareHouseItem(holder, wareHouse, groupPosition);
    }

    @Override
    protected void bindChild(ViewHolder holder, Object item, int childPosition) {
        ShippingSpace shippingSpace = (ShippingSpace) item;
        // bindSpaceItem never reads the position it is given.
        bindSpaceItem(holder, shippingSpace, childPosition);
    }

    public WareHouseInventoryAdapter(Context context, List<WareHouse2> groupList, List<List<ShippingSpace>> childList) {
        super(context, groupList, childList, R.layout.item_warehouse_inventory_parent, R.layout.item_warehouse_inventory_child);
    }

    /**
     * Draws a checked or unchecked drawable at the start of the name and colours the name to
     * match; the choice depends only on space.isSelected.
     */
    protected void bindSpaceItem(ViewHolder holder, ShippingSpace space, int groupPosition) {
        TextView nameTv = (TextView) holder.getView(R.id.name_tv);
        nameTv.setText(space.name);
        if (space.isSelected) {
            nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_check, 0, 0, 0);
            holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.main_color));
        } else {
            nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_uncheck, 0, 0, 0);
            holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.important_assist_color));
        }
    }

    public void bindWareHouseItem(ViewHolder holder, WareHouse2 wareHouse, int groupPosition) {
        holder.setText(R.id.name_tv, wareHouse.name);
        // A group with no children gets image resource 0 and so no arrow; any other group points
        // up when expanded and down when collapsed.
        if (getChildrenCount(groupPosition) != 0) {
            if (wareHouse.isExpand) {
                holder.setImageResource(R.id.expand_iv, R.drawable.arrow_up_click);
            } else {
                holder.setImageResource(R.id.expand_iv, R.drawable.arrow_down_click);
            }
        } else {
            holder.setImageResource(R.id.expand_iv, 0);
        }
        // selectStatus 0 means none and 1 means part, and any other value is treated as all; only
        // the all state uses the main colour for the name.
        if (wareHouse.selectStatus == 0) {//未选中
            holder.setImageResource(R.id.check_iv, R.drawable.beauty_master_uncheck);
            holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.important_color));
        } else if (wareHouse.selectStatus == 1) {//部分选择
            holder.setImageResource(R.id.check_iv, R.drawable.part_checked);
            holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.important_color));
        } else {
            holder.setImageResource(R.id.check_iv, R.drawable.beauty_master_check);
            holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.main_color));
        }

        // The group position is stored under a keyed tag on all three clickable views because
        // onClick reads it back to find the group, and a recycled view has its tags overwritten
        // here.
        holder.setTag(R.id.check_iv, R.id.item_position, groupPosition);
        holder.setTag(R.id.name_tv, R.id.item_position, groupPosition);
        holder.setTag(R.id.expand_iv, R.id.item_position, groupPosition);

        // The plain tag records the status at bind time, and onClick switches on this tag rather
        // than reading the group again.
        holder.setTag(R.id.check_iv, wareHouse.selectStatus);
        holder.setTag(R.id.name_tv, wareHouse.selectStatus);

        // All three views share this adapter as their listener.
        holder.setOnClickListener(R.id.check_iv, this);
        holder.setOnClickListener(R.id.name_tv, this);
        holder.setOnClickListener(R.id.expand_iv, this);
    }

    @Override
    public void onClick(View v) {
        // Every view registered with this listener carries the position tag, which is what makes
        // this cast valid.
        int position = (int) v.getTag(R.id.item_position);
        WareHouse2 group = (WareHouse2) getGroup(position);
        switch (v.getId()) {
            case R.id.check_iv:
            case R.id.name_tv:
                // For example, a partly selected group (tag 1) becomes 2 and every space is
                // selected, while a fully selected group (tag 2) becomes 0 and every space is
                // cleared. Any other tag value changes nothing but still leads to a redraw.
                switch ((int) v.getTag()) {
                    case 0:
                    case 1:
                        group.selectStatus = 2;
                        if (!StringUtils.isEmpty(group.spaceList)) {
                            for (ShippingSpace space : group.spaceList) {
                                space.isSelected = true;
                            }
                        }
                        break;
                    case 2:
                        group.selectStatus = 0;
                        if (!StringUtils.isEmpty(group.spaceList)) {
                            for (ShippingSpace space : group.spaceList) {
                                space.isSelected = false;
                            }
                        }
                        break;
                }
                break;
            case R.id.expand_iv:
                // This branch returns before notifyDataSetChanged, so this method does not redraw
                // the arrow image.
                group.isExpand = !group.isExpand;
                onExpandChanged(position, group.isExpand);
                return;
            default:
                return;
        }
        // Only selection taps reach this call, which rebinds every row.
        notifyDataSetChanged();
    }

    // Called after a group's expand state is toggled; subclasses may override
    protected void onExpandChanged(int position, boolean isExpand) {
    }

}
