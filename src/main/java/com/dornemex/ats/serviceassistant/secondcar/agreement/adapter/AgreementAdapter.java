/*
 * Fills each agreement row of a list: for every Agreement the base adapter passes to convert, it
 * writes the agreement code, status, series and model, type, VIN, plate and member name into the
 * row's views. It also styles the vehicle and payment status tags according to their status codes.
 * Empty text fields fall back to the no_info2 string resource.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.Agreement;

import java.util.List;

public class AgreementAdapter extends BaseListAdapter<Agreement> {

    public AgreementAdapter(Context context, List<Agreement> items) {
        super(context, R.layout.item_second_car_agreement, items);
    }

    /**
     * Runs on every row bind and rows are reused, so every view is set on every call. Both tag
     * branches set the style and the background, so no colour carries over from an earlier item.
     */
    @Override
    protected void convert(ViewHolder holder, Agreement item, int position) {
        holder.setText(R.id.number_tv, "协议编码：" + (TextUtils.isEmpty(item.number) ? context.getString(R.string.no_info2) : item.number));
        holder.setText(R.id.status_tv, item.getStatusName());
        // With a series present, the series and model names are joined by a single space, so
        // series S and model M give "S M". With no series, a fixed placeholder is shown and the
        // model name is not shown either.
        if (TextUtils.isEmpty(item.seriesName)) {
            holder.setText(R.id.model_tv, "暂无品牌车型");
        } else {
            holder.setText(R.id.model_tv, StringUtils.join(" ", new String[]{item.seriesName, item.modelName}));
        }
        holder.setText(R.id.type_tv, item.getTypeName());
        TextView tvStorage = (TextView) holder.getView(R.id.storage_status_tv);
        tvStorage.setText(item.getVehicleStatusName());
        // Only vehicle status code "2" gets the green tag; every other value, null included, gets
        // orange.
        if ("2".equals(item.vehicleStatus)) {
            tvStorage.setTextAppearance(context, R.style.small_tag_font_green_solid);
            tvStorage.setBackgroundResource(R.drawable.shape_green_stroke_solid_2);
        } else {
            tvStorage.setTextAppearance(context, R.style.small_tag_font_orange_solid);
            tvStorage.setBackgroundResource(R.drawable.shape_orange_stroke_solid_2);
        }
        TextView tvPayment = (TextView) holder.getView(R.id.pay_status_tv);
        tvPayment.setText(item.getPaymentStatusName());
        // Payment status code "3" is the only green case; every other value, null included, uses
        // the gray tag.
        if ("3".equals(item.paymentStatus)) {
            tvPayment.setTextAppearance(context, R.style.small_tag_font_green_solid);
            tvPayment.setBackgroundResource(R.drawable.shape_green_stroke_solid_2);
        } else {
            tvPayment.setTextAppearance(context, R.style.small_tag_font_gray_solid);
            tvPayment.setBackgroundResource(R.drawable.shape_gray_stroke_solid_2);
        }
        holder.setText(R.id.vin_value_tv, TextUtils.isEmpty(item.vin) ? context.getString(R.string.no_info2) : item.vin);
        holder.setText(R.id.car_plant_value_tv, TextUtils.isEmpty(item.plateNumber) ? context.getString(R.string.no_info2) : item.plateNumber);
        holder.setText(R.id.customer_value_tv, TextUtils.isEmpty(item.memberName) ? context.getString(R.string.no_info2) : item.memberName);
    }
}
