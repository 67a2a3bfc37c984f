/*
 * Shows the name of each ShippingSpace in the list given to setSpaces, one text row per entry.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.entity.business.ShippingSpace;

import java.util.List;

public class ShippingSpaceAdapter extends BaseRecyclerAdapter {

    private List<ShippingSpace> spaces;

    /**
     * Stores the list reference without refreshing the view; call notifyDataSetChanged afterwards
     * to show new data.
     */
    public void setSpaces(List<ShippingSpace> spaces) {
        this.spaces = spaces;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup view, int viewType) {
        return new ShippingSpaceViewHolder(LayoutInflater.from(view.getContext()).inflate(R.layout.item_shipping_space, null));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setSpaces is called.
        return spaces == null ? 0 : spaces.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int viewType, int position) {
        ShippingSpaceViewHolder holder = (ShippingSpaceViewHolder) baseViewHolder;
        ShippingSpace space = spaces.get(position);
        holder.nameText.setText(space.name);
    }

    class ShippingSpaceViewHolder extends BaseViewHolder {

        private TextView nameText;

        public ShippingSpaceViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.space_name_tv);
        }
    }
}
