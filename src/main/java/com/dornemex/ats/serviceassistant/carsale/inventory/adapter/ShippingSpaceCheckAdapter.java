/*
 * List adapter that shows each shipping space as a check box and writes the user's choice straight
 * into the item's isSelected field. Each bound box carries its ShippingSpace as a tag, and the
 * adapter listens to every box. A change updates that item and then calls onSpaceCheckedChanged,
 * whose body is empty here, so a subclass override supplies the action.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.business.ShippingSpace;

import java.util.List;

public class ShippingSpaceCheckAdapter extends BaseListAdapter<ShippingSpace> implements CompoundButton.OnCheckedChangeListener {

    public ShippingSpaceCheckAdapter(Context context, List<ShippingSpace> data) {
        super(context, R.layout.item_inventory_shipping_space, data);
    }

    @Override
    protected void convert(ViewHolder holder, ShippingSpace shippingSpace, int pos) {
        // Only a row whose root view is a CheckBox is bound; any other layout root is left
        // untouched.
        if (holder.getConvertView() instanceof CheckBox) {
            CheckBox spaceCB = (CheckBox) holder.getConvertView();
            spaceCB.setText(shippingSpace.name);
            // The listener is removed before setChecked because restoring a recycled box would
            // otherwise fire onCheckedChanged. At that moment the tag still points at the
            // previously shown item, so that item's isSelected would be overwritten.
            spaceCB.setOnCheckedChangeListener(null);
            spaceCB.setChecked(shippingSpace.isSelected);
            spaceCB.setOnCheckedChangeListener(this);
            spaceCB.setTag(R.id.space_cb, shippingSpace);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The instanceof check also rejects a null tag, so a box that convert never bound is
        // ignored.
        if (buttonView.getTag(R.id.space_cb) instanceof ShippingSpace) {
            ShippingSpace shippingSpace = (ShippingSpace) buttonView.getTag(R.id.space_cb);
            shippingSpace.isSelected = isChecked;
            onSpaceCheckedChanged(shippingSpace, isChecked);
        }
    }

    protected void onSpaceCheckedChanged(ShippingSpace shippingSpace, boolean isChecked) {

    }
}
