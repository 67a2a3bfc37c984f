/*
 * Binds each IntentCustomer to a row of the constructor's layout. The row shows the name, the
 * phone (masked by default), buyAutoOppoNumber formatted through R.string.joint_brackets, and
 * buyAutoOppoDate reformatted to yyyy-MM-dd.
 */
package com.dornemex.ats.serviceassistant.presale.drive.adapter;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.drive.IntentCustomer;

import java.util.List;

public class IntentCustomerAdapter extends BaseListAdapter<IntentCustomer> {

    /**
     * Read when each row is bound, so setMaskPhone(false) shows the raw phone only on rows bound
     * afterwards.
     */
    private boolean maskPhone = true;

    public void setMaskPhone(boolean maskPhone) {
        this.maskPhone = maskPhone;
    }

    public IntentCustomerAdapter(Context context, int layoutId, List<IntentCustomer> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, IntentCustomer intentCustomer, int position) {
        // A null item sets nothing, so the row keeps whatever it showed when last bound.
        if (intentCustomer != null) {
            holder.setText(R.id.customer_name_tv, intentCustomer.customerName);
            holder.setText(R.id.customer_phone_tv,
                    maskPhone ? StringUtils.maskPhone(intentCustomer.phone) : intentCustomer.phone);
            holder.setText(R.id.customer_type_tv,context.getResources().getString(R.string.joint_brackets,intentCustomer.buyAutoOppoNumber));
            holder.setText(R.id.customer_date_tv, DateTimeUtils.convertDateTimeFormat(intentCustomer.buyAutoOppoDate,"yyyy-MM-dd"));
        }
    }
}
