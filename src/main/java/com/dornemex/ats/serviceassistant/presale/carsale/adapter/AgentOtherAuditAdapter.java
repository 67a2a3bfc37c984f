/*
 * Read-only list of extra agent items for audit. Each row shows the item name and its actual
 * amount, with 0.00 when the amount is null. Tapping a row passes the holder's current adapter
 * position and item to the overridable onItemClick hook; these rows have no close control.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.content.Context;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentOther;

import java.util.List;

public class AgentOtherAuditAdapter extends BaseRecyclerAdapter<AgentOther> implements View
        .OnClickListener {

    public AgentOtherAuditAdapter(Context context, List<AgentOther> mData) {
        super(context, R.layout.item_agent_other_audit, mData);
    }

    @Override
    protected void convert(ViewHolder holder, AgentOther data, int position) {
        holder.setText(R.id.other_agnt_name_tv, data.item);
        if (data.actualAmount == null){
            holder.setText(R.id.other_receive_amount_tv, "实际金额：￥0.00");
        }else {
            holder.setText(R.id.other_receive_amount_tv, "实际金额：￥"+ StringUtils.formatAmount(data.actualAmount));
        }
        // The holder is stored as the tag so onClick can look up the position at click time rather
        // than using the position from bind time.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        int position = holder.getAdapterPosition();
        onItemClick(view, (AgentOther) getItem(position), position);
    }

    /**
     * Empty by default; override it in a subclass to handle a row tap.
     */
    protected void onItemClick(View view, AgentOther data, int position) {
    }
}
