/*
 * Renders order rows with the number, status, customer and phone, plus the VINs of the order's
 * entries. Phone masking uses a string flag, and only the exact value "true" masks. A tap on the
 * phone icon goes to the listener set with setListener, together with the row's bean and position.
 * If no listener is set, the tap is ignored.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.sale.EntrysBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderListBean;

import java.util.List;

public class OrderVinAdapter extends BaseListAdapter<OrderListBean> {

    /**
     * Optional; checked for null on each tap.
     */
    private ItemClickListener<OrderListBean> listener;

    private String maskPhone;

    public OrderVinAdapter(Context context, int layoutId,
                           List<OrderListBean> result) {
        super(context, layoutId, result);
    }

    public void setListener(ItemClickListener<OrderListBean> listener) {
        this.listener = listener;
    }

    public void setMaskPhone(String maskPhone) {
        this.maskPhone = maskPhone;
    }

    @Override
    protected void convert(ViewHolder holder, final OrderListBean bean, final int position) {

        holder.setText(R.id.number_tv, context.getString(R.string.order_number_s, bean.number));
        holder.setText(R.id.status_tv, bean.getStatusName());
        holder.setText(R.id.name_tv, bean.customerName);

        //手机号
        if(TextUtils.isEmpty(bean.phone)) {
            holder.setText(R.id.phone_number_value_tv, context.getString(R.string.no_info2));
        } else {
            if("true".equals(maskPhone)){
                holder.setText(R.id.phone_number_value_tv, StringUtils.maskPhone(bean.phone));
            } else {
                holder.setText(R.id.phone_number_value_tv, bean.phone);
            }
        }

        // Adds one part per entry: its VIN, or the no_info2 text when the VIN is blank. Parts are
        // separated by "、" with none after the last, so VINs "X" and "Y" give "X、Y".
        StringBuilder builder = new StringBuilder();
        if (bean.entrys != null && bean.entrys.size() > 0) {
            for (int i = 0; i < bean.entrys.size(); i++) {
                EntrysBean order = bean.entrys.get(i);
                if (i == bean.entrys.size() - 1) {
                    if (!TextUtils.isEmpty(order.vin)) {
                        builder.append(order.vin);
                    } else {
                        builder.append(context.getString(R.string.no_info2));
                    }
                } else {
                    if (!TextUtils.isEmpty(order.vin)) {
                        builder.append(order.vin);
                        builder.append("、");
                    } else {
                        builder.append(context.getString(R.string.no_info2));
                        builder.append("、");
                    }
                }
            }
        }
        // An order with null or no entries leaves the builder empty, and the whole field then
        // falls back to the placeholder.
        holder.setText(R.id.vin_value_tv, android.text.TextUtils.isEmpty(builder) ?
                context.getString(R.string.no_info2):builder);

        // Rebound on every bind so the captured bean and position match the row's current item.
        holder.setOnClickListener(R.id.phone_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, bean, position);
                }
            }
        });

    }
}
