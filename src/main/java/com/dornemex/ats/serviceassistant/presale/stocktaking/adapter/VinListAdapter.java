/*
 * Binds each Vinbean to an item_vin row, placing its VIN unchanged in vin_tv with no highlighting
 * and no fallback text.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.adapter;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.Vinbean;

import java.util.List;

public class VinListAdapter extends BaseListAdapter<Vinbean> {

    public VinListAdapter(Context context, List<Vinbean> items) {
        super(context, R.layout.item_vin, items);
    }

    @Override
    protected void convert(ViewHolder holder, Vinbean item, int position) {
        holder.setText(R.id.vin_tv, item.vin);
    }
}
