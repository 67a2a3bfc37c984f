/*
 * Renders agent projects attached to an order, each with a close icon, and handles both kinds of
 * tap with the adapter as the single listener. The item view and the close icon are both tagged
 * with the row's holder, and onClick uses the view id to tell them apart. A row tap goes to
 * onItemClick. A close tap removes the item from the backing list, calls onItemRemoved so a
 * subclass can react, then notifies the adapter of the removal.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentProject;

import java.util.List;

public class SaleAgentProjectAdapter extends BaseRecyclerAdapter<AgentProject> implements
        View.OnClickListener {

    /**
     * 订单代办项目
     *
     * @param context
     * @param data
     */
    public SaleAgentProjectAdapter(Context context, List<AgentProject> data) {
        super(context, R.layout.item_sale_agent_project, data);
    }

    @Override
    protected void convert(ViewHolder holder, AgentProject agentProject, int position) {
        holder.setText(R.id.agent_name, agentProject.agentItemName);
        holder.setText(R.id.agent_type_tv, agentProject.getAgentItemTypeName());
        // A null receiveAmount shows a fixed "0.00"; any other value goes through formatAmount.
        holder.setText(R.id.amount_tv, "应收金额：￥" + ((agentProject.receiveAmount == null) ?
                "0.00" : StringUtils.formatAmount(agentProject.receiveAmount)));
        holder.setText(R.id.remark_tv, context.getString(R.string.remark_s,
                TextUtils.isEmpty(agentProject.remark) ?
                        context.getString(R.string.no_info2) : agentProject.remark));

        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(holder);

        // The close icon gets the same holder tag as the row, so onClick can find the position
        // whichever view was tapped.
        View closeView = holder.getView(R.id.close_iv);
        closeView.setOnClickListener(this);
        closeView.setTag(holder);
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        int position = holder.getPosition();
        // Any view other than the close icon counts as a row tap.
        if (v.getId() != R.id.close_iv) {
            onItemClick(v, getItem(position), position);
        } else if (position >= 0 && position < getItemCount()) {
            // The item is removed from mDatas before the hook and the notification, so
            // onItemRemoved already sees the shortened list, and the position it gets is the
            // removed item's former index.
            mDatas.remove(position);
            onItemRemoved(position);
            notifyItemRemoved(position);
        }
    }

    protected void onItemClick(View view, AgentProject agentProject, int position) {
    }

    protected void onItemRemoved(int position) {
    }
}
