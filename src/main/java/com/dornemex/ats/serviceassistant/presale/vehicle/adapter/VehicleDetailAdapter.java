/*
 * Fills each vehicle row from a VehicleDetail: a date label and value chosen by mode, then body
 * colour, interior, storage age and a status tag. Any empty or null text field shows the no_info2
 * string instead. Mode defaults to 0, so rows show the receive date unless setMode(1) was called,
 * and setMode only stores the value, so rows already drawn change only on the next redraw.
 */
package com.dornemex.ats.serviceassistant.presale.vehicle.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleDetail;

import java.util.List;

/**
 * 车型管理——车辆明细列表Adapter
 */

public class VehicleDetailAdapter extends BaseListAdapter<VehicleDetail> {
    /**
     * Only 1 is special; every other value, including the default 0, selects the receive date.
     */
    private int mode;

    public VehicleDetailAdapter(Context context,
                                List<VehicleDetail> datas) {
        super(context, R.layout.item_vehicle_salable, datas);
    }

    /**
     * 设置车辆列表模式（1显示采购日期，其他显示入库日期）
     *
     * @param mode
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void convert(ViewHolder holder, VehicleDetail data, final int position) {
        if(mode == 1) {
            holder.setText(R.id.item_car_date_tv, R.string.inventory_car_buy_date);
            // A non-empty purDate is passed with the pattern "yyyyMMdd" to
            // DateTimeUtils.convertDateTimeFormat; null or "" shows no_info2.
            holder.setText(R.id.item_car_date,
                    TextUtils.isEmpty(data.purDate) ? context.getString(R.string.no_info2)
                            : DateTimeUtils.convertDateTimeFormat(data.purDate, "yyyyMMdd"));
        }
        else {
            holder.setText(R.id.item_car_date_tv, R.string.inventory_car_into_date);
            holder.setText(R.id.item_car_date,
                    TextUtils.isEmpty(data.receiveDate) ? context.getString(R.string.no_info2)
                            : DateTimeUtils.convertDateTimeFormat(data.receiveDate, "yyyyMMdd"));
        }
        holder.setText(R.id.item_car_body_color, TextUtils.isEmpty(data.colorName) ? context.getString(R.string.no_info2) : data.colorName);
        holder.setText(R.id.item_car_inner, TextUtils.isEmpty(data.innerName) ? context.getString(R.string.no_info2) : data.innerName);
        // The raw receiveAge string fills the placeholder of inventory_car_storage_age_day, so
        // "30" is inserted as given.
        holder.setText(R.id.item_car_age, TextUtils.isEmpty(data.receiveAge) ? context.getString(R.string.no_info2) : context.getString(R.string.inventory_car_storage_age_day, data.receiveAge));

        // assignStatus is checked first, so a vehicle with both statuses equal to "2" shows only
        // "已配车"; "2".equals also copes with null statuses.
        if("2".equals(data.assignStatus)) {
            holder.setVisible(R.id.car_status_tag, true);
            holder.setText(R.id.car_status_tag, "已配车");
        }
        else
        if("2".equals(data.reservedStatus)) {
            holder.setVisible(R.id.car_status_tag, true);
            holder.setText(R.id.car_status_tag, "已预留");
        }
        else
            holder.setVisible(R.id.car_status_tag, false);
    }
}
