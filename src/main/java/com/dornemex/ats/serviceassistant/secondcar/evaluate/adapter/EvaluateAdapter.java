/*
 * Binds EvaluateBase records, which can include EvaluateDetail objects, into item_car_evaluate
 * rows. Each row shows the order number formatted through order_code_s, the status label, series
 * and model, VIN, customer and price. Empty text fields fall back to no_info2, and the price goes
 * through StringUtils.formatAmount inside symbol_amount.
 */
package com.dornemex.ats.serviceassistant.secondcar.evaluate.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.secondcar.entity.evaluate.EvaluateBase;

import java.util.List;

public class EvaluateAdapter extends BaseListAdapter<EvaluateBase> {

    public EvaluateAdapter(Context context,
                              List<EvaluateBase> items) {
        super(context, R.layout.item_car_evaluate, items);
    }

    @Override
    protected void convert(ViewHolder holder, EvaluateBase item, int position) {
        holder.setText(R.id.number_tv, context.getString(R.string.order_code_s,item.number));
        // An unknown or null status shows empty text, because getStatusString returns an empty
        // string in those cases.
        holder.setText(R.id.status_tv, item.getStatusString());
        holder.setText(R.id.car_model_tv, StringUtils.join(" ", new String[]{item.seriesName, item.modelName}));
        holder.setText(R.id.vin_tv,TextUtils.isEmpty(item.vin)?context.getString(R.string.no_info2):item.vin);
        holder.setText(R.id.customer_tv,TextUtils.isEmpty(item.memberName)?context.getString(R.string.no_info2):item.memberName);
        // price is a primitive double, so a record with no PRICE key shows the formatted amount
        // for 0.0.
        holder.setText(R.id.valuation_tv, context.getString(R.string.symbol_amount, StringUtils.formatAmount(item.price)));

        // Same last-row padding as CheckReportAdapter; the reset in the else branch is needed
        // because row views are recycled.
        if(position == getCount()-1){
            holder.getConvertView().setPadding(0,0,0,context.getResources().getDimensionPixelOffset(R.dimen.small_center_margin));
        }else{
            holder.getConvertView().setPadding(0,0,0,0);
        }

    }

}
