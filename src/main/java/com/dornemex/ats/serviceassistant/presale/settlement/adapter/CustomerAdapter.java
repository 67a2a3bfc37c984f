/*
 * Binds each settlement customer to a row showing name, phone and organisation unit. The phone is
 * passed through PhoneUtils.maskPhone when maskPhone holds "true". Only the first row gets a top
 * margin on its content view.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.adapter;

import android.content.Context;
import android.widget.FrameLayout;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.Customer;

import java.util.List;

public class CustomerAdapter extends BaseListAdapter<Customer> {

    // "true" masks the displayed phone numbers
    private String maskPhone;

    /**
     * Only the exact string "true" turns masking on; null or any other value shows phones
     * unchanged. The setter only stores the value, so rows already on screen change only when they
     * are bound again.
     */
    public void setMaskPhone(String maskPhone) {
        this.maskPhone = maskPhone;
    }

    public CustomerAdapter(Context ctx, List<Customer> dataSource) {
        super(ctx, R.layout.item_settlement_customer, dataSource);
    }

    @Override
    protected void convert(ViewHolder holder, Customer item, int position) {
        holder.setText(R.id.name_tv, item.customerName);
        holder.setText(R.id.phone_tv, "true".equals(maskPhone) ? PhoneUtils.maskPhone(item.phone) : item.phone);
        holder.setText(R.id.company_tv, item.belongOrgunit);

        // The cast requires content_rl to sit directly in a FrameLayout; otherwise it throws
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.getView(R.id.content_rl).getLayoutParams();
        if (position == 0)
            params.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.small_center_margin);
        else
            params.topMargin = 0;
        holder.getView(R.id.content_rl).setLayoutParams(params);

    }
}
