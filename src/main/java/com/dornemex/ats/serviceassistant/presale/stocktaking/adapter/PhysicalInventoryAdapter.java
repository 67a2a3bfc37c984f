/*
 * Shows one VIN per item_physical_inventory row, highlighting the tail of full-length VINs through
 * ViewUtils.setSpannableText.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.Vinbean;

import java.util.List;

public class PhysicalInventoryAdapter extends BaseRecyclerAdapter<Vinbean> {

    public PhysicalInventoryAdapter(Context context, List<Vinbean> items) {
        super(context, R.layout.item_physical_inventory, items);
    }

    @Override
    protected void convert(ViewHolder holder, Vinbean item, int position) {
        // A 17-character VIN is rendered with characters 11 to 16 in the add_tag color;
        // other values are shown as plain text.
        if (item.vin != null && item.vin.length() == 17) {
            // The span runs from index 11 to 17, so the length check of exactly 17 keeps it inside
            // the string.
            ViewUtils.setSpannableText((TextView) holder.getView(R.id.vin_tv), 11, 17, R.color.add_tag, 0, item.vin);
        } else {
            ((TextView) holder.getView(R.id.vin_tv)).setText(item.vin);
        }
    }
}
