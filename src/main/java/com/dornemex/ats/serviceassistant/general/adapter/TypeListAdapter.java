/*
 * Renders type rows for a BaseListAdapter list: either a leading "all brands" placeholder, or a
 * type name followed by its number in fullwidth parentheses.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.business.Type;

import java.util.List;

public class TypeListAdapter extends BaseListAdapter<Type> {

    public TypeListAdapter(Context context, int layoutId, List<Type> typeList) {
        super(context, layoutId, typeList);
    }

    @Override
    protected void convert(ViewHolder viewHolder, Type item, int position) {
        if (item != null) {
            // The placeholder applies only at position 0 with an empty id, and uses the car-sale
            // all-brand string.
            if (position == 0 && TextUtils.isEmpty(item.id)) {
                viewHolder.setText(R.id.name_tv, context.getString(R.string.car_sale_all_brand));
            } else {
                String text = item.name + "（" + item.number + "）";
                // Name "Van" and number 4 give "Van（4）", so the range 3 to 6 is passed with the
                // assist color.
                ViewUtils.setSpannableText((TextView) viewHolder.getView(R.id.name_tv), item.name.length(), text.length(), R.color.important_assist_color, 0, text);
            }
        }
    }
}
