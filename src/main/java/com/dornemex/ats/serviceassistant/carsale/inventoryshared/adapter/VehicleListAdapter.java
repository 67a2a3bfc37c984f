/*
 * Fills one row of the shared-inventory list from a VehicleList: series and model joined with a
 * dash, VIN, color and warehouse falling back to the no_info2 string when empty, tags for
 * allocation, lock and financing, and the stock age in days.
 */
package com.dornemex.ats.serviceassistant.carsale.inventoryshared.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.VehicleList;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;

public class VehicleListAdapter extends BaseListAdapter<VehicleList> {
    public VehicleListAdapter(Context context, List<VehicleList> items) {
        super(context, R.layout.item_shared_inventory_car_model, items);
    }

    @Override
    protected void convert(ViewHolder holder, VehicleList item, int position) {
        holder.setText(R.id.car_model_tv, StringUtils.joinNonEmpty("-", new String[]{item.seriesName, item.modelName}));
        holder.setText(R.id.car_vin_tv, TextUtils.isEmpty(item.vin) ? context.getString(R.string.no_info2) : item.vin);
        // The allocation tag shows for assignStatus "2" or "3" and the lock tag for isLock "1";
        // every other value hides them.
        holder.setVisible(R.id.car_allot_tv, "3".equals(item.assignStatus) || "2".equals(item.assignStatus));
        holder.setVisible(R.id.lock_tv, "1".equals(item.isLock));
        holder.setText(R.id.car_color_tv, TextUtils.isEmpty(item.colorName) ? context.getString(R.string.no_info2) : item.colorName);
        holder.setText(R.id.warehouse_tv, TextUtils.isEmpty(item.orgName) ? context.getString(R.string.no_info2) : item.orgName);
        // Every branch sets the finance tag's visibility, so a reused row never keeps a tag from
        // the vehicle it showed before. Flags "1", "2" and "3" each get their own text, color and
        // outline; any other value, empty or null, hides it.
        TextView tvFinance = (TextView) holder.getView(R.id.finance_tv);
        if (!TextUtils.isEmpty(item.financeFlag)) {
            tvFinance.setVisibility(View.VISIBLE);
            switch (item.financeFlag) {
                case "1":
                    tvFinance.setTextColor(ContextCompat.getColor(context, R.color.green));
                    tvFinance.setBackgroundResource(R.drawable.shape_green_stroke_solid_2);
                    tvFinance.setText("融资未到期");
                    break;
                case "2":
                    tvFinance.setTextColor(ContextCompat.getColor(context, R.color.red));
                    tvFinance.setBackgroundResource(R.drawable.shape_red_stroke_solid_2);
                    tvFinance.setText("融资到期");
                    break;
                case "3":
                    tvFinance.setTextColor(ContextCompat.getColor(context, R.color.coffee));
                    tvFinance.setBackgroundResource(R.drawable.shape_coffee_stroke_solid_2);
                    tvFinance.setText("现金车");
                    break;
                default:
                    tvFinance.setVisibility(View.GONE);
                    break;
            }
        } else {
            tvFinance.setVisibility(View.GONE);
        }
        TextView tvAge = (TextView) holder.getView(R.id.car_age_tv);
        // Age is capped for display: 999 shows "999天", 1000 shows "999+天".
        tvAge.setText(context.getString(R.string.inventory_car_storage_age_day, item.purReceiveAge > 999 ? "999+" : String.valueOf(item.purReceiveAge)));
    }
}
