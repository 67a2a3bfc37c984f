/*
 * Fills each row of an agent-service list from an AgentListBean. A row shows the service number, a
 * status label whose text color depends on the status code, the customer name, the car model, the
 * phone and the date. A placeholder string stands in for any missing value. A maskPhone string set
 * by the caller decides whether phone numbers go through StringUtils.hidePhone, and it affects
 * only rows bound after it is set.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentListBean;

import java.util.List;

public class AgentListAdapter extends BaseListAdapter<AgentListBean> {

    /**
     * Only the exact value "true" turns masking on; null or any other string shows the full
     * number.
     */
    private String maskPhone;

    public void setMaskPhone(String maskPhone) {
        this.maskPhone = maskPhone;
    }

    public AgentListAdapter(Context mContext, int mItemLayoutId, List<AgentListBean> mData) {
        super(mContext, mItemLayoutId, mData);
    }

    @Override
    protected void convert(ViewHolder holder, AgentListBean data, int position) {
        // A null item returns before any view is touched, so the recycled row keeps whatever it
        // showed before.
        if (data== null) return;

        holder.setText(R.id.number_tv, "代办服务单号："+data.number);
        String statusStr = "-1";
        // Status "-1" gets the important assist color, "4" gets green, and anything else gets
        // orange, including a null status. Calling equals on the constant keeps a null status from
        // throwing.
        if (statusStr.equals(data.status))
            holder.setTextColor(R.id.status_tv, ContextCompat.getColor(context, R.color.important_assist_color));
        else if ("4".equals(data.status)) {
            holder.setTextColor(R.id.status_tv, ContextCompat.getColor(context, R.color.green));
        } else {
            holder.setTextColor(R.id.status_tv, ContextCompat.getColor(context, R.color.orange));
        }
        holder.setText(R.id.status_tv, data.getStatusName());
        holder.setText(R.id.name_tv, data.customerName);
        // Only modelName decides this branch. If it is present, brand, series and model are joined
        // by single spaces, e.g. brand A, series B and model C give "A B C".
        if (TextUtils.isEmpty(data.modelName)) {
            holder.setText(R.id.car_model_value_tv, context.getString(R.string.no_info2));
        } else {
            String product = StringUtils.join(" ", new String[]{data.brandName, data.seriesName, data.modelName});
            holder.setText(R.id.car_model_value_tv, product);
        }

        if (TextUtils.isEmpty(data.phone)) {
            holder.setText(R.id.phone_number_value_tv, context.getString(R.string.no_info2));
        } else {
            if ("true".equals(maskPhone)) {
                String hidePhone = StringUtils.hidePhone(data.phone);
                holder.setText(R.id.phone_number_value_tv, hidePhone);
            } else {
                holder.setText(R.id.phone_number_value_tv, data.phone);
            }
        }


        // The date is converted to yyyy-MM-dd. An empty result falls back to the placeholder;
        // otherwise the conversion is repeated to get the text shown.
        if (TextUtils.isEmpty(DateTimeUtils.convertDateTimeFormat(data.date, "yyyy-MM-dd"))) {
            holder.setText(R.id.register_date_value_tv, context.getString(R.string.no_info2));
        } else {
            holder.setText(R.id.register_date_value_tv, DateTimeUtils.convertDateTimeFormat(data.date, "yyyy-MM-dd"));
        }

    }
}
