/*
 * Binds each AgentProject to an audit row showing its name, receivable amount and remark, and
 * passes row taps to an overridable hook. The adapter itself is the click listener for every row.
 * convert tags each item view with its holder, and onClick reads that tag back to find the row's
 * position and item before calling onItemClick, which does nothing unless a subclass overrides it.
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

public class AgentProjectAuditAdapter extends BaseRecyclerAdapter<AgentProject>  implements
        View.OnClickListener {

    /**
     * 代办项目审批
     * @param context
     * @param data
     */
    public AgentProjectAuditAdapter(Context context, List<AgentProject> data) {
        super(context, R.layout.item_agent_project_audit, data);
    }

    @Override
    protected void convert(ViewHolder holder, AgentProject agentItem, int position) {
        holder.setText(R.id.agnt_name_tv, agentItem.agentItemName);
        // A null receiveAmount is shown as a fixed zero amount instead of being passed to the
        // formatter.
        if(agentItem.receiveAmount==null){
            holder.setText(R.id.receive_amount_tv, "应收金额：￥0.00");
        }else {
            holder.setText(R.id.receive_amount_tv, "应收金额：￥" + StringUtils.formatAmount(agentItem.receiveAmount));
        }
        if (TextUtils.isEmpty(agentItem.remark)) {
            holder.setText(R.id.remark_tv, context.getString(R.string.remark_s,
                    context.getString(R.string.no_info2)));
        } else {
            holder.setText(R.id.remark_tv, context.getString(R.string.remark_s, agentItem.remark));
        }
        // Tagging the view with its holder lets one shared listener serve all rows. The position
        // is read from the holder when the row is clicked, not captured here at bind time.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        int position = holder.getPosition();
        onItemClick(v, getItem(position), position);
    }

    /**
     * Empty by default; subclasses override it to react to a row tap with the clicked view, the
     * item and its position.
     */
    protected void onItemClick(View view, AgentProject agentProject, int position) {
    }
}
