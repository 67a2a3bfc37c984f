/*
 * Binds CheckReport items into item_check_report list rows through BaseListAdapter's convert
 * callback. Each row shows series and model, plate number, VIN and the source bill number.
 */
package com.dornemex.ats.serviceassistant.secondcar.evaluate.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.CheckReport;

import java.util.List;

public class CheckReportAdapter extends BaseListAdapter<CheckReport> {

    public CheckReportAdapter(Context context,
                            List<CheckReport> items) {
        super(context, R.layout.item_check_report, items);
    }

    @Override
    protected void convert(ViewHolder holder, CheckReport item, int position) {
        // Series and model are joined with a single space into one line of text.
        holder.setText(R.id.car_model_tv, StringUtils.join(" ", new String[]{item.seriesName, item.modelName}));
        // An empty or null plate or VIN shows the no_info2 placeholder, while the report number is
        // shown as it is.
        holder.setText(R.id.plate_number_tv,TextUtils.isEmpty(item.plateNumber)?context.getString(R.string.no_info2):item.plateNumber);
        holder.setText(R.id.vin_tv,TextUtils.isEmpty(item.vin)?context.getString(R.string.no_info2):item.vin);
        holder.setText(R.id.report_number_tv, item.sourceBillNumber);
        // Only the final row gets bottom padding of small_center_margin. Row views are recycled,
        // so the else branch must reset the padding, or a view that was once the last row would
        // keep the extra gap in the middle of the list.
        if(position == getCount()-1){
            holder.getConvertView().setPadding(0,0,0,context.getResources().getDimensionPixelOffset(R.dimen.small_center_margin));
        }else{
            holder.getConvertView().setPadding(0,0,0,0);
        }
    }

}
