/*
 * Binds agent-item rows showing name, number, a type label, an amount and a check mark, and
 * reports taps on the row to an optional ItemClickListener. Checked state comes from a separate
 * list given at construction. A row is marked when that list holds an equal item, and the row's
 * item then takes the amounts held by that checked copy.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.AgentItemsBean;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;

public class AgentItemAdapter2 extends BaseListAdapter<AgentItemsBean> {

    /**
     * This may be null, in which case every row shows unchecked.
     */
    private List<AgentItemsBean> checkedItems;

    public AgentItemAdapter2(Context context, int layout, List<AgentItemsBean> list, List<AgentItemsBean> checkedList) {
        super(context, layout, list);
        checkedItems = checkedList;
    }

    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final AgentItemsBean item, final int position) {
        if (item != null) {
            holder.setText(R.id.car_type_tv, item.agentItemName);
            holder.setText(R.id.project_num_tv, item.agentItemNumber);
            String text = context.getString(R.string.car_sale_project_type_);
            // Only a typeName of exactly "2" gets the agent-business label. Any other value, null
            // included, falls to the value_service label.
            if ("2".equals(item.typeName)) {
                holder.setText(R.id.project_type, text + context.getString(R.string.car_sale_project_agent_business));
            } else {
                holder.setText(R.id.project_type, text + context.getString(R.string.car_sale_project_value_service));
            }
            holder.setText(R.id.price_tv, StringUtils.formatMoney(item.standardAmount));
            if (checkedItems != null) {
                // indexOf relies on AgentItemsBean equality, so the list item and its checked copy
                // can be different objects.
                int index = checkedItems.indexOf(item);
                if (index != -1) {
                    holder.setImageResource(R.id.check_iv, R.drawable.beauty_serve_material_check);
                    // Copies the checked item's amounts onto the list item so the edited values
                    // carry over. The price text is set again after this copy so it shows the
                    // copied standard amount.
                    item.standardAmount = checkedItems.get(index).standardAmount;
                    item.defaultPayAmount = checkedItems.get(index).defaultPayAmount;
                    item.carDiscountAmount = checkedItems.get(index).carDiscountAmount;
                    holder.setText(R.id.price_tv, StringUtils.formatMoney(item.standardAmount));
                } else {
                    holder.setImageResource(R.id.check_iv, R.drawable.beauty_serve_material_uncheck);
                }
            } else {
                holder.setImageResource(R.id.check_iv, R.drawable.beauty_serve_material_uncheck);
            }
            // The listener gets the position the row was bound at and the list's own object, after
            // any amounts were copied into it.
            holder.setOnClickListener(R.id.agent_project_rl, new View.OnClickListener() {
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
