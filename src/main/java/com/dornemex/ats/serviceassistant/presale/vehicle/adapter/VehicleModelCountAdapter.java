/*
 * Shows each model as "name(count)" and passes the part after the name to
 * ViewUtils.setSpannableText with label_color. A row whose count is 0 hides right_iv and shows
 * shadow_view, and any other row does the reverse.
 */
package com.dornemex.ats.serviceassistant.presale.vehicle.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleModel;

import java.util.List;

/**
 * 带数量的车型列表适配器
 *
 */

public class VehicleModelCountAdapter extends BaseListAdapter<VehicleModel> {
    public VehicleModelCountAdapter(Context context, int layoutId, List<VehicleModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VehicleModel item, int position) {
        TextView textView = (TextView) holder.getView(R.id.name_tv);

        textView.setText(String.format("%s(%s)", item.modelName, item.modelCount));

        // For "A6(3)" the range runs from 2, the name's length, to 5, the text length, which
        // covers "(3)".
        ViewUtils.setSpannableText(textView, item.modelName.length(), textView.length(), R.color.label_color, 0, textView.getText().toString());

        // Both views are set in each branch so a reused row never keeps the previous row's state.
        if (item.modelCount == 0) {
            holder.setVisible(R.id.right_iv, false);
            holder.setVisible(R.id.shadow_view, true);
        } else {
            holder.setVisible(R.id.right_iv, true);
            holder.setVisible(R.id.shadow_view, false);
        }
    }
}
