/*
 * Fills one list row per repair order. Blank text fields get the no_info2 placeholder, so most
 * labels always show something.
 */
package com.dornemex.ats.serviceassistant.presale.customer.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.customer.RepairRecord;

import java.util.List;

public class RepairRecordAdapter extends BaseListAdapter<RepairRecord> {

    public RepairRecordAdapter(Context mContext, List<RepairRecord> data) {
        super(mContext, R.layout.item_customer_repair_record, data);
    }

    @Override
    protected void convert(ViewHolder holder, RepairRecord item, int position) {
        // The arrival time gets the " 进厂" suffix only when it is present; otherwise the field is
        // blank.
        holder.setText(R.id.repair_record_time_tv, TextUtils.isEmpty(item.comeTime) ? "" : item.comeTime + " 进厂");
        holder.setText(R.id.repair_number_tv, "工单编号：" + (TextUtils.isEmpty(item.repairWoNum) ? context.getString(R.string.no_info2) : item.repairWoNum));
        holder.setText(R.id.repair_status_tv, item.getStatusText());
        holder.setText(R.id.delivery_date_value_tv, TextUtils.isEmpty(item.factDeliveryTime) ? context.getString(R.string.no_info2) : item.factDeliveryTime);
        holder.setText(R.id.mileage_value_tv, item.mile + "Km");
        holder.setText(R.id.counselor_value_tv, TextUtils.isEmpty(item.saName) ? context.getString(R.string.no_info2) : item.saName);
        holder.setText(R.id.project_value_tv, TextUtils.isEmpty(item.repairItems) ? context.getString(R.string.no_info2) : item.repairItems);
        holder.setText(R.id.accessories_value_tv, TextUtils.isEmpty(item.repairSps) ? context.getString(R.string.no_info2) : item.repairSps);
        // An empty total passes the integer 0 to the symbol_amount format; otherwise the total
        // string is passed as it is.
        holder.setText(R.id.amount_tv, context.getString(R.string.symbol_amount, TextUtils.isEmpty(item.repairTotalAmount) ? 0 : item.repairTotalAmount));
        // Repair type and status are set directly, with no placeholder when empty.
        holder.setText(R.id.repair_type_tv, item.repairType);
    }
}
