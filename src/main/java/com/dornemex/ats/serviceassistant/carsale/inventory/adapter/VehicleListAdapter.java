/*
 * List adapter for the vehicle inventory list. Each VehicleList becomes a row of model, VIN, color
 * and warehouse, plus allot and lock markers, a finance badge and an age badge. Empty text fields
 * fall back to a shared no-info string. The finance badge is styled per financeFlag code, and the
 * age badge is tinted with the vehicle's colorType only when that parses to a usable color.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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

    public VehicleListAdapter(Context context, List<VehicleList> data) {
        super(context, R.layout.item_inventory_car_model, data);
    }

    @Override
    protected void convert(ViewHolder holder, VehicleList vehicleList, int pos) {
        holder.setText(R.id.car_model_tv, StringUtils.join("-", vehicleList.seriesName, vehicleList.modelName)); //车型
        holder.setText(R.id.car_vin_tv, TextUtils.isEmpty(vehicleList.vin) ? context.getString(R.string.no_info2) : vehicleList.vin); //车型Vin
        // The allot marker shows for assignStatus "2" or "3" only. Calling equals on the constant
        // lets a null status simply hide it.
        holder.setVisible(R.id.car_allot_tv, "3".equals(vehicleList.assignStatus) || "2".equals(vehicleList.assignStatus));
        holder.setVisible(R.id.lock_tv, "1".equals(vehicleList.isLock)); //已锁车
        holder.setText(R.id.car_color_tv, TextUtils.isEmpty(vehicleList.colorName) ? context.getString(R.string.no_info2) : vehicleList.colorName); //车颜色
        holder.setText(R.id.warehouse_tv, TextUtils.isEmpty(vehicleList.warehouseName) ? context.getString(R.string.no_info2) : vehicleList.warehouseName); //仓库

        TextView financeView = holder.getView(R.id.finance_tv);
        // Each known code sets the text color, the outlined background and the label together. An
        // empty flag or any other code hides the badge. The codes and labels match getFinanceName
        // in VehicleList, so a new code needs adding in both places.
        if (!TextUtils.isEmpty(vehicleList.financeFlag)) {
            financeView.setVisibility(View.VISIBLE);
            switch (vehicleList.financeFlag) {
                case "1":
                    financeView.setTextColor(ContextCompat.getColor(context, R.color.green));
                    financeView.setBackgroundResource(R.drawable.shape_green_stroke_solid_2);
                    financeView.setText("融资未到期");
                    break;
                case "2":
                    financeView.setTextColor(ContextCompat.getColor(context, R.color.red));
                    financeView.setBackgroundResource(R.drawable.shape_red_stroke_solid_2);
                    financeView.setText("融资到期");
                    break;
                case "3":
                    financeView.setTextColor(ContextCompat.getColor(context, R.color.coffee));
                    financeView.setBackgroundResource(R.drawable.shape_coffee_stroke_solid_2);
                    financeView.setText("现金车");
                    break;
                default:
                    financeView.setVisibility(View.GONE);
                    break;
            }
        }else {
            financeView.setVisibility(View.GONE); //融资
        }

        //车龄
        TextView ageView = holder.getView(R.id.car_age_tv);
        // Ages above 999 days are capped for display, so 1200 shows as "999+" while 999 shows as
        // "999".
        ageView.setText(vehicleList.purReceiveAge > 999 ? "999+" : String.valueOf(vehicleList.purReceiveAge));

        int color = toColorInt(vehicleList.colorType);

        // The cast needs the age view's background to be a GradientDrawable, such as a shape
        // drawable. Any other background type throws ClassCastException.
        GradientDrawable background = (GradientDrawable) ageView.getBackground();
        // An empty, "#FFFFFF" or unusable color gives a transparent badge with the important text
        // color. Any other color fills the badge and turns the text white. The match is exact, so
        // lowercase "#ffffff" counts as a real color, and "#00000000" parses to 0 and is treated
        // as no color.
        if (TextUtils.isEmpty(vehicleList.colorType) || "#FFFFFF".equals(vehicleList.colorType) || color == 0) {
            ageView.setTextColor(ContextCompat.getColor(context, R.color.important_color));
            background.setColor(Color.TRANSPARENT);
        }else {
            ageView.setTextColor(ContextCompat.getColor(context, R.color.white));
            background.setColor(color);
        }
    }

    /**
     * @param colorStr 颜色字符串
     * @return 颜色值
     */
    private int toColorInt(String colorStr) {
        // Returns 0 for an empty string or for text Color.parseColor rejects, such as "#12". Since
        // 0 is also fully transparent black, the caller reads 0 as no color.
        int color = 0;
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                color = Color.parseColor(colorStr);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return color;
    }
}
