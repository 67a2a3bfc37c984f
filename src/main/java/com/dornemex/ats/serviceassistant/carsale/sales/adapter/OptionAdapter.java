/*
 * Binds selectable option rows with name, number, currency-prefixed price and a check mark. A row
 * is marked when the checked list passed at construction holds an equal OptionBean. Taps on the
 * check icon, not on the whole row, go to an optional typed ItemClickListener, which decides what
 * changes. The adapter only reflects the checked list on the next bind.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.OptionBean;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;

public class OptionAdapter extends BaseListAdapter<OptionBean> {

    /**
     * The list is held by reference and read at every bind; null shows every row unchecked.
     */
    private List<OptionBean> checkedItems;

    public OptionAdapter(Context context, int layout, List<OptionBean> defaultlist, List<OptionBean> checkedList) {
        super(context, layout, defaultlist);
        checkedItems = checkedList;
    }

    private ItemClickListener<OptionBean> listener;

    public void setListener(ItemClickListener<OptionBean> listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final OptionBean item, final int position) {
        if (item != null) {
            holder.setText(R.id.car_type_tv, item.getName());
            holder.setText(R.id.project_num_tv, item.getNumber());
            holder.setText(R.id.price_tv, context.getString(R.string.rmb_symbol)+ StringUtils.formatMoney(item.getPrice()));
            if (checkedItems != null) {
                // Membership uses OptionBean equality, so an equal copy counts as checked.
                int index = checkedItems.indexOf(item);
                if (index != -1) {
                    holder.setImageResource(R.id.check_iv, R.drawable.beauty_serve_material_check);
                } else {
                    holder.setImageResource(R.id.check_iv, R.drawable.beauty_serve_material_uncheck);
                }
            } else {
                holder.setImageResource(R.id.check_iv, R.drawable.beauty_serve_material_uncheck);
            }

            // The listener receives the row's OptionBean and the position it was bound at.
            holder.setOnClickListener(R.id.check_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, item, position);
                    }
                }
            });
        }
    }
}
