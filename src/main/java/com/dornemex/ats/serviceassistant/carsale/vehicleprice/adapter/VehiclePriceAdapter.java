/*
 * Fills one list row per VehiclePrice with the model name, a sale-status label in green or red,
 * the body colour with a fallback string when empty, and the last six VIN characters or a hidden
 * VIN row. It also fills the company and factory guide prices. Labelled values go through
 * bindLabelText so that they share one styling.
 */
package com.dornemex.ats.serviceassistant.carsale.vehicleprice.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.vehicleprice.VehiclePrice;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;

import java.util.List;

public class VehiclePriceAdapter extends BaseListAdapter<VehiclePrice> {
    public VehiclePriceAdapter(Context context, List<VehiclePrice> data) {
        super(context, R.layout.item_vehicle_price, data);
    }

    @Override
    protected void convert(ViewHolder holder, VehiclePrice vehicle, int position) {
        holder.setText(R.id.model_tv, vehicle.modelName);
        // isSale equal to 1 means on sale; any other value, 0 included, gets the stopped-sale text
        // and red colour.
        holder.setText(R.id.status_tv, vehicle.isSale == 1
                ? "在售" : "停售");
        holder.setText(R.id.status_tv, vehicle.isSale == 1
                ? "在售" : "停售");
        holder.setTextColor(R.id.status_tv, vehicle.isSale == 1
                ? ContextCompat.getColor(context, R.color.green) : ContextCompat.getColor(context, R.color.red));
        // An empty colour name falls back to the no_info2 string, so the label is never followed
        // by nothing.
        bindLabelText((TextView) holder.getView(R.id.color_tv),
                "车身颜色：", TextUtils.isEmpty(vehicle.colorName)
                        ? context.getString(R.string.no_info2) : vehicle.colorName);
        // Visibility is set in both branches, so the result depends only on the current item.
        if (TextUtils.isEmpty(vehicle.vin)) {
            holder.setVisible(R.id.vin_tv, false);
        } else {
            holder.setVisible(R.id.vin_tv, true);
            // Taking the substring from length minus 6 keeps the last six characters; for
            // ABC1234567 that gives 234567.
            bindLabelText((TextView) holder.getView(R.id.vin_tv), "VIN后6位：", vehicle.vin.substring(vehicle.vin.length() - 6));
        }
        // Prices are in base units and shown in units of ten thousand, for example 235000 becomes
        // 23.5 followed by the 万 suffix.
        bindLabelText((TextView) holder.getView(R.id.company_price_tv),
                "公司指导价：", StringUtils.formatNumber(vehicle.companyGuidePriceNow / 10000) + "万");
        // Scaled and suffixed the same way as the company price above.
        bindLabelText((TextView) holder.getView(R.id.factory_price_tv),
                "厂商指导价：", StringUtils.formatNumber(vehicle.guidancePriceNow / 10000) + "万");
    }

    private void bindLabelText(TextView textView, String label, String text) {
        // Passes the label, the value and the important_color resource to
        // ViewUtils.setColoredSuffix, so every labelled field in the row is styled the same way.
        ViewUtils.setColoredSuffix(textView, label, text, R.color.important_color);
    }
}
