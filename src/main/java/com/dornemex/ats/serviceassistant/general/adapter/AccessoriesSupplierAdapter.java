/*
 * Renders supplier rows for a BaseListAdapter list: either a leading "all suppliers" placeholder
 * row, or a supplier's name followed by its number in fullwidth parentheses.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.general.AccessoriesSupplier;

import java.util.List;

public class AccessoriesSupplierAdapter extends BaseListAdapter<AccessoriesSupplier> {

    public AccessoriesSupplierAdapter(Context context, int layoutId, List<AccessoriesSupplier> supplierList) {
        super(context, layoutId, supplierList);
    }

    @Override
    protected void convert(ViewHolder viewHolder, AccessoriesSupplier item, int position) {
        if (item != null) {
            // Only position 0 with an empty id counts as the placeholder; an empty id further down
            // still renders as a normal supplier.
            if (position == 0 && TextUtils.isEmpty(item.id)) {
                viewHolder.setText(R.id.name_tv, context.getString(R.string.accessories_all_supplier));
            } else {
                String text = item.name + "（" + item.number + "）";
                // For name "Abc" and number 12 the text is "Abc（12）", so the range 3 to 7 (the
                // bracketed number) is passed with the assist color.
                ViewUtils.setSpannableText((TextView) viewHolder.getView(R.id.name_tv), item.name.length(), text.length(), R.color.important_assist_color, 0, text);
            }
        }
    }
}
