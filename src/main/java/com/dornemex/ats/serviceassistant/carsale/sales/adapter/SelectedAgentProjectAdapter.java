/*
 * Lists the agent items already chosen, with each row's name and standard amount. A tap on a row's
 * delete icon is passed to the click listener with the item and its position. The adapter removes
 * nothing itself, so the listener's owner must change the data and redraw.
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

/**
 * 已选代办项目适配器
 */
public class SelectedAgentProjectAdapter extends CommonAdapter<AgentItemsBean> {

    private OnAdapterViewClickListener onAdapterViewClickListener;

    public SelectedAgentProjectAdapter(Context context, int layoutId, List<AgentItemsBean> datas) {
        super(context, layoutId, datas);
    }

    public void setOnAdapterViewClickListener(OnAdapterViewClickListener onAdapterViewClickListener) {
        this.onAdapterViewClickListener = onAdapterViewClickListener;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final AgentItemsBean item, final int position) {
        if (item != null) {


            viewHolder.setText(R.id.project_name_tv, item.agentItemName);
            // Shows standard amount only. Any copied default-pay or discount amounts on the bean
            // are not displayed here.
            viewHolder.setText(R.id.money_tv, Util.doubleScaleString(item.standardAmount));

            // The position passed is the one captured at bind time, so it is only current until
            // the list changes and rows are rebound.
            viewHolder.setOnClickListener(R.id.delete_iv, new View.OnClickListener() {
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
