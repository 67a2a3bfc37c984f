/*
 * Binds AgentItemsBean agent projects into RecyclerView rows showing name, code, a mortgage tag, a
 * content line of amounts and a net price. Like the accessories list, it tags the content text and
 * the whole row with the row position. A tap on the content text and a long press on the row both
 * call onItemClick on the optional listener, passing the tapped view.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.AgentItemsBean;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;

import java.util.List;

public class AgentItemAdapter extends BaseRecyclerAdapter<AgentItemsBean> implements View.OnClickListener, View.OnLongClickListener {
    private ItemClickListener<AgentItemsBean> listener;

    public AgentItemAdapter(Context context, List<AgentItemsBean> datas) {
        super(context, R.layout.item_sale_car_agent_project, datas);
    }

    /**
     * Stores a raw ItemClickListener; with null, taps and long presses are ignored.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, AgentItemsBean itemBean, int position) {
        holder.setText(R.id.name, itemBean.agentItemName);
        holder.setText(R.id.code, context.getString(R.string.material_code_number_, itemBean.agentItemNumber));
        // The mortgage tag shows only when isMortgage is exactly 1.
        if (itemBean.isMortgage == 1) {
            holder.setVisible(R.id.tag2_tv, true);
        } else {
            holder.setVisible(R.id.tag2_tv, false);
        }
        // A typeName of "2" selects joint_list_agent_project_content; any other value, including
        // null, selects content2. Both formats take the same three amounts: standard, default pay
        // and car discount.
        if ("2".equals(itemBean.typeName)) {
            holder.setText(R.id.agent_content_tv, String.format(context.getString(R.string.joint_list_agent_project_content), StringUtils.formatAmount(itemBean.standardAmount), StringUtils.formatAmount(itemBean.defaultPayAmount), StringUtils.formatAmount(itemBean.carDiscountAmount)));
        } else {
            holder.setText(R.id.agent_content_tv, String.format(context.getString(R.string.joint_list_agent_project_content2), StringUtils.formatAmount(itemBean.standardAmount), StringUtils.formatAmount(itemBean.defaultPayAmount), StringUtils.formatAmount(itemBean.carDiscountAmount)));
        }
        holder.setOnClickListener(R.id.agent_content_tv, this);
        holder.setTag(R.id.agent_content_tv, Integer.valueOf(position));

        // Net price is standardAmount minus carDiscountAmount, e.g. 500 − 80 = 420.
        holder.setText(R.id.price_tv, context.getString(R.string.rmb_symbol) + StringUtils.formatAmount((itemBean.standardAmount - itemBean.carDiscountAmount)) + context.getString(R.string.symbol_unit));

        holder.getConvertView().setOnLongClickListener(this);
        // The row tag is reset on each bind so a recycled view reports its current position.
        holder.getConvertView().setTag(Integer.valueOf(position));
    }

    @Override
    public void onClick(View v) {
        int pos = (Integer) v.getTag();
        if (listener != null) {
            listener.onItemClick(v, getItem(pos), pos);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int pos = (Integer) v.getTag();
        if (listener != null) {
            listener.onItemClick(v, getItem(pos), pos);
        }
        // Consumes the long press so it does not also count as a click.
        return true;
    }
}
