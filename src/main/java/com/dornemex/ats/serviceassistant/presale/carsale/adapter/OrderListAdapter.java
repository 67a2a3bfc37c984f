/*
 * Renders sales order rows and wires two buttons back to a single ItemClickListener. Each bind
 * fills the number, status, customer, an order-type tag chosen by app version, the car models from
 * the order's entries, three flag tags, phone, date and salesperson. It then decides whether the
 * bottom-right action button appears. Both click handlers call the callback without a null check,
 * so setCallback must run before any button is tapped; the caller tells the buttons apart by the
 * view it receives.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.sale.EntrysBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderListBean;

import java.util.List;

public class OrderListAdapter extends BaseListAdapter<OrderListBean> {

    /**
     * Shared by the bottom-right and contact-client buttons. It receives the clicked view, the
     * bean and the position bound for that row.
     */
    private ItemClickListener<OrderListBean> callback;

    /**
     * Compared with AppPrefs.getAppKey() to choose which order-type field fills the first tag.
     */
    private static final String versionThreshold = "2.2.1";
    private String maskPhone;

    public OrderListAdapter(Context context, int layoutId, List<OrderListBean> result) {
        super(context, layoutId, result);
    }

    public void setCallback(ItemClickListener<OrderListBean> callback) {
        this.callback = callback;
    }

    public void setMaskPhone(String maskPhone) {
        this.maskPhone = maskPhone;
    }

    @Override
    protected void convert(ViewHolder holder, final OrderListBean bean, final int position) {
        holder.setText(R.id.number_tv, context.getString(R.string.order_number_s, bean.number));
        holder.setText(R.id.status_tv, bean.getStatusName());
        holder.setText(R.id.name_tv, bean.customerName);

        // 2.2.1及以上版本显示销售订单类型
        if (StringUtils.compareVersion(AppPrefs.getAppKey(), versionThreshold) >= 0) {
            // When compareVersion reports the stored value at or above the threshold, for example
            // "2.3.0", the F7 order-type name is shown. Below it, for example "2.1.5",
            // getOrderTypeName is used.
            holder.setText(R.id.tag1_tv, bean.saleOrderTypeF7Name);
        } else {
            holder.setText(R.id.tag1_tv, bean.getOrderTypeName());
        }

        // Joins each entry's brand, series and model with spaces and separates entries with "、".
        // The separator is skipped after the last entry, so two entries give "A B C、D E F", and
        // null or empty entries give empty text.
        StringBuilder builder = new StringBuilder();
        if (bean.entrys != null && bean.entrys.size() > 0) {
            for (int i = 0; i < bean.entrys.size(); i++) {
                EntrysBean order = bean.entrys.get(i);
                if (i == bean.entrys.size() - 1) {
                    builder.append(StringUtils.join(" ", order.brandName, order.seriesName,
                            order.modelName));
                } else {
                    builder.append(StringUtils.join(" ", order.brandName, order.seriesName,
                            order.modelName));
                    builder.append("、");
                }
            }
        }
        // 代办项目
        holder.setVisible(R.id.tag2_tv, bean.isAgent);
        // 是否特价
        holder.setVisible(R.id.tag3_tv, bean.isSpecialPrice);
        // 保证交车
        holder.setVisible(R.id.tag4_tv, bean.ensureDelivery);
        // The builder is passed as it is, so an order without entries shows an empty model line
        // rather than the placeholder.
        holder.setText(R.id.car_model_value_tv, builder);

        // 手机号
        if (TextUtils.isEmpty(bean.phone)) {
            holder.setText(R.id.phone_number_value_tv, context.getString(R.string.no_info2));
        } else {
            if ("true".equals(maskPhone)) {
                holder.setText(R.id.phone_number_value_tv, StringUtils.maskPhone(bean.phone));
            } else {
                holder.setText(R.id.phone_number_value_tv, bean.phone);
            }
        }
        // The date is shown as year-month-day, or the placeholder when the conversion returns
        // empty text.
        if (TextUtils.isEmpty(DateTimeUtils.convertDateTimeFormat(bean.date, "yyyy-MM-dd"))) {
            holder.setText(R.id.order_data_value_tv, context.getString(R.string.no_info2));
        } else {
            holder.setText(R.id.order_data_value_tv, DateTimeUtils.convertDateTimeFormat(bean.date, "yyyy-MM-dd"));
        }

        // 仅状态为2或3、只有一条明细、非特价且非保证交车的订单显示右下按钮
        if ((bean.status == 2 || bean.status == 3) && bean.entrys != null && !bean.entrys.isEmpty()) {
            if (bean.entrys.size() <= 1 && !bean.isSpecialPrice && !bean.ensureDelivery) {
                holder.setVisible(R.id.bottom_right_tv, true);

                // A new listener is created on every bind, so the bean and position it captures
                // belong to the item currently shown in this row.
                holder.setOnClickListener(R.id.bottom_right_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onItemClick(v, bean, position);
                    }
                });
            } else {
                holder.setVisible(R.id.bottom_right_tv, false);
            }
        } else {
            holder.setVisible(R.id.bottom_right_tv, false);
        }
        // The contact button is wired on every row, whatever the status or entries.
        holder.setOnClickListener(R.id.bottom_contact_client_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(v, bean, position);
            }
        });

        // The salesperson value and its label are shown or hidden together, based on whether
        // personName is non-empty.
        holder.setText(R.id.person_value_tv, bean.personName);
        holder.setVisible(R.id.person_value_tv, !TextUtils.isEmpty(bean.personName));
        holder.setVisible(R.id.person_name_tv, !TextUtils.isEmpty(bean.personName));
    }
}
