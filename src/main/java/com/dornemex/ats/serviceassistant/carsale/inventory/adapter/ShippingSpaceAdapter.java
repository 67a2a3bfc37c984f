/*
 * List adapter for chosen shipping spaces, each row showing a name and a delete icon. The row
 * position is stored as a tag on the icon, and the adapter is the icon's click listener. A click
 * reads that position back and passes the item to onSpaceDelete, whose body is empty here, so a
 * subclass override supplies the action.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.adapter;

import android.content.Context;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.business.ShippingSpace;

import java.util.List;

public class ShippingSpaceAdapter extends BaseListAdapter<ShippingSpace> implements View.OnClickListener {

    public ShippingSpaceAdapter(Context context, List<ShippingSpace> data) {
        super(context, R.layout.item_selected_space, data);
    }

    @Override
    protected void convert(ViewHolder holder, ShippingSpace shippingSpace, int pos) {
        holder.setText(R.id.space_name_tv, shippingSpace.name);
        // The tag is set again on every bind, so a recycled icon carries the position of the row
        // it now shows rather than the one it showed before.
        holder.setTag(R.id.delete_iv, R.id.delete_iv, pos);
        holder.setOnClickListener(R.id.delete_iv, this);
    }

    @Override
    public void onClick(View v) {
        // The cast to int unboxes the Integer stored by setTag in convert under the same key.
        int pos = (int) v.getTag(R.id.delete_iv);
        onSpaceDelete(getItem(pos), pos);
    }

    protected void onSpaceDelete(ShippingSpace space, int pos) {

    }
}
