/*
 * Lists agent items for picking. Each row shows the item's name, number, type label and standard
 * amount, with a check icon if the item is in selectedList. For a selected item, the standard,
 * default-pay and discount amounts are copied from the matching selected entry onto the listed
 * bean before the price is shown. Taps on the row are passed with the item and its position to the
 * click listener. The adapter never changes selectedList itself.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.AgentItemsBean;
import com.dornemex.ats.serviceassistant.common.adapter.CommonAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.OnAdapterViewClickListener;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.Util;

import java.util.List;

public class SelectAgentProjectAdapter extends CommonAdapter<AgentItemsBean> {

    private OnAdapterViewClickListener onAdapterViewClickListener;
    /**
     * The caller's list, held by reference. When it is null, every row shows as unchecked.
     */
    private List<AgentItemsBean> selectedList;

    public SelectAgentProjectAdapter(Context context, int layoutId, List<AgentItemsBean> datas, List<AgentItemsBean> selectedList) {
        super(context, layoutId, datas);
        this.selectedList = selectedList;
    }

    public void setOnAdapterViewClickListener(OnAdapterViewClickListener onAdapterViewClickListener) {
        this.onAdapterViewClickListener = onAdapterViewClickListener;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final AgentItemsBean item, final int position) {
        if (item != null) {
            viewHolder.setText(R.id.car_type_tv, item.agentItemName);
            viewHolder.setText(R.id.project_num_tv, item.agentItemNumber);
            String type = mContext.getString(R.string.car_sale_project_type_);
            // A typeName of "2" gives the agent-business label. Any other value, including null,
            // gives the value-added-service label.
            if ("2".equals(item.typeName)) {  //2、	代办业务
                type += mContext.getString(R.string.car_sale_project_agent_business);
            } else {  //增值服务
                type += mContext.getString(R.string.car_sale_project_value_service);
            }
            viewHolder.setText(R.id.project_type, type);
            // Set from the listed item first. For selected items it is overwritten below with the
            // copied amount.
            viewHolder.setText(R.id.price_tv, Util.doubleScaleString(item.standardAmount));

            int index;
            // indexOf relies on AgentItemsBean.equals. A match copies the selected copy's three
            // amounts onto this item and then shows the copied standard amount as the price.
            if (selectedList != null && (index = selectedList.indexOf(item)) != -1) {
                viewHolder.setImageResource(R.id.check_iv, R.drawable.beauty_serve_material_check);
                // These assignments change the bean held in the data list, not just the display.
                // The copied amounts therefore stay on it for later binds.
                item.standardAmount = selectedList.get(index).standardAmount;
                item.defaultPayAmount = selectedList.get(index).defaultPayAmount;
                item.carDiscountAmount = selectedList.get(index).carDiscountAmount;
                viewHolder.setText(R.id.price_tv, Util.doubleScaleString(item.standardAmount));
            } else {
                viewHolder.setImageResource(R.id.check_iv, R.drawable.beauty_serve_material_uncheck);
            }

            // The whole row area is the tap target. The listener receives the position captured
            // when the row was bound.
            viewHolder.setOnClickListener(R.id.agent_project_rl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAdapterViewClickListener != null) {
                        onAdapterViewClickListener.OnAdapterViewClick(v, item, position);
                    }
                }
            });
        }
    }
}
