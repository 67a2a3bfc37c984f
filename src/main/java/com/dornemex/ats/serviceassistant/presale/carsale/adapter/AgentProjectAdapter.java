/*
 * Binds each agent project row with its name, number and type text, plus a check or uncheck icon
 * chosen by whether the item is in the selection list given at construction.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentProject;

import java.util.List;

public class AgentProjectAdapter extends BaseListAdapter<AgentProject> {
    /**
     * Held by reference, so items the caller adds or removes show on the next rebind; if null,
     * every row renders unchecked.
     */
    private List<AgentProject> selectedItems;

    public AgentProjectAdapter(Context context, int layoutId, List<AgentProject> data, List<AgentProject> selectedItems) {
        super(context, layoutId, data);
        this.selectedItems = selectedItems;
    }

    @Override
    protected void convert(ViewHolder holder, AgentProject agentProject, int position) {
        if (agentProject != null) {
            holder.setText(R.id.name_tv, agentProject.agentItemName);
            holder.setText(R.id.project_num_tv, agentProject.agentItemNumber);
            // An empty or null type name falls back to the shared no-info string.
            holder.setText(R.id.type_tv, TextUtils.isEmpty(agentProject.getAgentItemTypeName())
                    ? context.getString(R.string.no_info2)
                    : agentProject.getAgentItemTypeName());

            // Membership is found with indexOf, so it relies on the entity's equals.
            if (selectedItems != null && selectedItems.indexOf(agentProject) != -1) {
                holder.setImageResource(R.id.check_iv, R.drawable.beauty_serve_material_check);
            } else {
                holder.setImageResource(R.id.check_iv, R.drawable.beauty_serve_material_uncheck);
            }
        }
    }
}
