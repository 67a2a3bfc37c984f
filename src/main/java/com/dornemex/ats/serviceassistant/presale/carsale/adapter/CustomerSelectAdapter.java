/*
 * Lists customers with their name and phone, masking the phone by default.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.sale.CustomerBean;

import java.util.List;

public class CustomerSelectAdapter extends BaseListAdapter<CustomerBean> {

    /**
     * Set to true in the constructor; when true the phone passes through StringUtils.maskPhone,
     * and when false it is shown as stored.
     */
    private boolean maskPhone;

    public CustomerSelectAdapter(Context context, List<CustomerBean> data) {
        super(context, R.layout.item_carsale_select_customer, data);
        this.maskPhone = true;
    }

    /**
     * Takes effect on the next bind, because the adapter does not redraw by itself.
     */
    public void setMaskPhone(boolean maskPhone) {
        this.maskPhone = maskPhone;
    }

    @Override
    protected void convert(ViewHolder holder, CustomerBean customer, int position) {

        // The customer must not be null, since its fields are read directly.
        holder.setText(R.id.customer_name_tv, customer.customerName);
        if (maskPhone) {
            holder.setText(R.id.customer_phone_tv, StringUtils.maskPhone(customer.phone));
        } else {
            holder.setText(R.id.customer_phone_tv, customer.phone);
        }
    }
}
