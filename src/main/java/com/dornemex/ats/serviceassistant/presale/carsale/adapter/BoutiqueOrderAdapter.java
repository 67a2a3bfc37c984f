/*
 * Fills list rows for boutique sales orders with the order number, a status coloured by its code,
 * customer name, car model, phone and date. Each field that can be blank falls back to the
 * no_info2 string. Phone masking is controlled by a string flag set through setMaskPhone: only the
 * exact value "true" masks, so null or any other value shows the full number. The adapter only
 * renders rows and attaches no click handling.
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
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueListBean;

import java.util.List;

public class BoutiqueOrderAdapter extends BaseListAdapter<BoutiqueListBean> {

    /**
     * A string flag rather than a boolean, compared with "true" on each bind. Rows already bound
     * keep their old phone text until they are bound again.
     */
    private String maskPhone;

    public void setMaskPhone(String maskPhone) {
        this.maskPhone = maskPhone;
    }

    public BoutiqueOrderAdapter(Context context, List<BoutiqueListBean> result) {
        super(context, R.layout.item_boutique_order, result);
    }

    @Override
    protected void convert(ViewHolder holder, final BoutiqueListBean bean, final int position) {
        // A null bean leaves the row's views untouched.
        if (bean != null) {

            holder.setText(R.id.number_tv, "销售单号：" + bean.number);
            // Status "-1" uses the important-assist colour, "4" uses green, and any other code,
            // including null, uses orange. The label text itself comes from getStatusName.
            if ("-1".equals(bean.status)) {
                holder.setTextColor(R.id.status_tv, ContextCompat.getColor(context,R.color.important_assist_color));
            } else if ("4".equals(bean.status)) {
                holder.setTextColor(R.id.status_tv, ContextCompat.getColor(context,R.color.green));
            } else {
                holder.setTextColor(R.id.status_tv, ContextCompat.getColor(context,R.color.orange));
            }
            holder.setText(R.id.status_tv, bean.getStatusName());
            holder.setText(R.id.name_tv, bean.customerName);

            // The model line is built only when modelName is present; brand and series alone never
            // show. When present, the three are joined with single spaces.
            if(TextUtils.isEmpty(bean.modelName)) {
                holder.setText(R.id.car_model_value_tv, context.getString(R.string.no_info2));
            } else {
                holder.setText(R.id.car_model_value_tv, StringUtils.join(" ", bean.brandName, bean.seriesName, bean.modelName));
            }
            // 手机号
            if(TextUtils.isEmpty(bean.phone)) {
                holder.setText(R.id.phone_number_value_tv, context.getString(R.string.no_info2));
            } else {
                if("true".equals(maskPhone)){
                    holder.setText(R.id.phone_number_value_tv, StringUtils.maskPhone(bean.phone));
                } else {
                    holder.setText(R.id.phone_number_value_tv, bean.phone);
                }
            }
            // The date is converted to year-month-day. If the conversion yields empty text, the
            // placeholder is shown instead.
            if(TextUtils.isEmpty(DateTimeUtils.convertDateTimeFormat(bean.date,"yyyy-MM-dd"))){
                holder.setText(R.id.register_date_value_tv, context.getString(R.string.no_info2));
            } else {
                holder.setText(R.id.register_date_value_tv, DateTimeUtils.convertDateTimeFormat(bean.date,"yyyy-MM-dd"));
            }


        }
    }
}
