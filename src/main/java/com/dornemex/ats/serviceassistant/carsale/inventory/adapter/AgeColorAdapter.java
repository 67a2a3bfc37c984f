/*
 * ListView adapter that shows a legend of vehicle age bands, each row a color swatch beside a day
 * range. Rows are inflated once and reused through a ViewHolder kept in the view's tag. Whatever
 * band comes last in the list is shown as open-ended, with only its start day, so the order of
 * ageColors decides which band that is.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.AgeColor;

import java.util.List;

/**
 * 车龄颜色 适配器
 */

public class AgeColorAdapter extends BaseAdapter{

    private Context context;
    private List<AgeColor> ageColors;

    public AgeColorAdapter(Context context,List<AgeColor> ageColors){
        this.context = context;
        this.ageColors = ageColors;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows rather than failing, so the adapter can be built before
        // data arrives.
        return ageColors == null ? 0 : ageColors.size();
    }

    @Override
    public Object getItem(int position) {
        return getAgeColor(position);
    }

    public AgeColor getAgeColor(int position){
        return ageColors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder ageColorHolder;
        // A recycled view without a tag is re-inflated like a missing one, so the cast below never
        // sees a null tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inventory_age_color, null);
            ageColorHolder = new ViewHolder(convertView);
            convertView.setTag(ageColorHolder);
        }else {
            ageColorHolder = (ViewHolder) convertView.getTag();
        }

        AgeColor ageColor = getAgeColor(position);
        if (!TextUtils.isEmpty(ageColor.colorType)) {
            // colorType is parsed as a color string such as "#FF0000". An empty one leaves the
            // swatch transparent, which also clears any color a reused row had before.
            ageColorHolder.colorView.setBackgroundColor(Color.parseColor(ageColor.colorType));
        }else {
            ageColorHolder.colorView.setBackgroundColor(Color.TRANSPARENT);
        }

        // With three bands starting at 0, 30 and 60 days, the rows read "0-30天", "30-60天" and then
        // "大于60天". The last row ignores its endDays.
        if (position == getCount()-1) {
            ageColorHolder.ageRangeView.setText("大于" + ageColor.startDays + "天");
        }else {
            ageColorHolder.ageRangeView.setText(ageColor.startDays + "-" + ageColor.endDays + "天");
        }

        return convertView;
    }

    /**
     * Caches the row's two child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        View colorView;
        TextView ageRangeView;

        public ViewHolder(View converView) {
            colorView = converView.findViewById(R.id.color_view);
            ageRangeView = (TextView) converView.findViewById(R.id.age_range_tv);
        }
    }
}
