/*
 * Lists VINs with a descending serial number and alternating row backgrounds, highlighting
 * characters 11 to 16 through ViewUtils when the VIN is 17 long.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.Vinbean;

import java.util.List;

public class VinCheckAdapter extends BaseListAdapter<Vinbean>{

    public VinCheckAdapter(Context context, List<Vinbean> items) {
        super(context, R.layout.item_vin_check, items);
    }

    @Override
    protected void convert(ViewHolder holder, Vinbean item, int position) {
        // Numbers count down from the list size: with 5 items, position 0 shows 5 and the last row
        // shows 1.
        int number = data.size() - position;
        holder.setText(R.id.order_number_tv,String.valueOf(number));
        if (item.vin != null && item.vin.length() == 17) {
            ViewUtils.setSpannableText((TextView) holder.getView(R.id.vin_tv), 11, 17, R.color.add_tag, 0, item.vin);
        } else {
            // A null VIN is shown as an empty string.
            holder.setText(R.id.vin_tv, item.vin == null ? "" : item.vin);
        }
        // Even numbers get click_flare and odd ones white; both branches set a color, so recycled
        // views never keep a stale one.
        if (number % 2 == 0){
            holder.getConvertView().setBackgroundColor(ContextCompat.getColor(context, R.color.click_flare));
        }else {
            holder.getConvertView().setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

}
