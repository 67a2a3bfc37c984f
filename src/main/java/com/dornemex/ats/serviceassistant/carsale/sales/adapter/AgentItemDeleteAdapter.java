/*
 * Binds a list of agent items for removal, showing each name and standard amount. Taps on the
 * delete icon go to an optional ItemClickListener with the item and its bound position; the
 * adapter itself removes nothing.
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

public class AgentItemDeleteAdapter extends BaseListAdapter<AgentItemsBean> {


    public AgentItemDeleteAdapter(Context context, int layout, List<AgentItemsBean>  list) {
        super(context, layout, list);
    }

    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final AgentItemsBean item, final int position) {
        // Null entries are skipped, so such rows get no text and no click handler.
        if (item != null) {
            holder.setText(R.id.project_name_tv, item.agentItemName);
            holder.setText(R.id.money_tv, StringUtils.formatMoney(item.standardAmount));

            holder.setOnClickListener(R.id.delete_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps on the delete icon do nothing.
                    if (listener != null) {
                        listener.onItemClick(v, item, position);
                    }
                }
            });
        }
    }
}
