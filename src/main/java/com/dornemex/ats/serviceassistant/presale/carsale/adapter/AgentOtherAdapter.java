/*
 * Shows a removable list of extra agent items, each with its name and actual amount. The row and
 * its close icon both carry the row's ViewHolder as tag and use this adapter as click listener.
 * onClick reads the current adapter position from that tag: a row tap goes to the overridable
 * onItemClick hook, and a close tap removes the item from the backing list.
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

public class AgentOtherAdapter extends BaseRecyclerAdapter<AgentOther> implements View.OnClickListener {

    public AgentOtherAdapter(Context context, List<AgentOther> mData) {
        super(context, R.layout.item_sale_agent_other, mData);

    }

    @Override
    protected void convert(ViewHolder holder, AgentOther data, int position) {
        holder.setText(R.id.agent_name_tv, data.item);
        // A null amount is shown as 0.00 instead of being passed to formatAmount.
        holder.setText(R.id.amount_tv, "实际金额：￥" + (data.actualAmount == null ? "0.00" : StringUtils.formatAmount(data.actualAmount)));
        View closeIv = holder.getView(R.id.close_iv);
        closeIv.setOnClickListener(this);
        // The tag is the holder rather than a position, so clicks stay correct after rows are
        // inserted or removed, because getAdapterPosition is read at click time.
        closeIv.setTag(holder);
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        int position = holder.getAdapterPosition();
        if (view.getId() != R.id.close_iv) {
            // getAdapterPosition returns -1 (NO_POSITION) while the holder has no bound item, e.g.
            // during a removal animation. The range check ignores such clicks.
            if (position >= 0 && position < getItemCount()) {
                onItemClick(view, (AgentOther) getItem(position), position);
            }
        } else {
            if (position >= 0 && position < getItemCount()) {
                // The item leaves mDatas before notifyItemRemoved, so the count the RecyclerView
                // sees already matches the shortened list.
                mDatas.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Empty by default; subclasses override it to react to a row tap.
     */
    protected void onItemClick(View view, AgentOther data, int position) {
    }


}
