/*
 * Binds each DriveBill to an R.layout.item_drive row showing the name, the phone and the series
 * and model joined by a space. The phone is masked unless setMaskPhone(false) is called. A single
 * status string for the whole adapter chooses the row form. For status "1" the row shows the
 * WeChat fields, a receive date and a goto-deal button. Otherwise it shows an apply date without
 * them. Goto-deal clicks reach onGotoDeal.
 */
package com.dornemex.ats.serviceassistant.presale.drive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.drive.DriveBill;

import java.util.List;

public class DriveBillAdapter extends BaseListAdapter<DriveBill> implements View.OnClickListener{

    /**
     * Read when each row is bound, so rows bound before setStatus keep their old form until they
     * are rebound.
     */
    private String status;
    private boolean maskPhone = true;

    public void setMaskPhone(boolean maskPhone) {
        this.maskPhone = maskPhone;
    }

    public DriveBillAdapter(Context context, List<DriveBill> data) {
        super(context, R.layout.item_drive, data);
    }

    @Override
    protected void convert(ViewHolder holder, DriveBill driveBill, int position) {
        holder.setText(R.id.customer_name_tv, driveBill.customerName);
        holder.setText(R.id.customer_phone_tv, maskPhone ? StringUtils.maskPhone(driveBill.phone) : driveBill.phone);
        holder.setText(R.id.car_type_tv, StringUtils.join(" ", new String[]{driveBill.seriesName, driveBill.modelName}));

        View view = holder.getView(R.id.goto_deal_tv);
        // Accepts the status either as "1" or as the array text ["1"]; null and any other value
        // take the else branch.
        if ("1".equals(status) || "[\"1\"]".equals(status)) {
            view.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.weixin_tv, true);
            holder.setVisible(R.id.weixin_vipcn_tv, true);
            holder.setText(R.id.weixin_vipcn_tv, driveBill.wxname);
            // The date is reformatted to yyyy-MM-dd, and an empty receiveTime shows the no_info2
            // string instead.
            holder.setText(R.id.receive_time_tv, context.getString(R.string.receive_time_s,
                    TextUtils.isEmpty(driveBill.receiveTime) ? context.getString(R.string.no_info2) : DateTimeUtils.convertDateTimeFormat(driveBill.receiveTime, "yyyy-MM-dd")));
            // The adapter is the click listener for every row, and the bill stored in the tag
            // tells onClick which row was tapped.
            view.setOnClickListener(this);
            view.setTag(driveBill);
        } else {
            view.setVisibility(View.GONE);
            holder.setVisible(R.id.weixin_tv, false);
            holder.setVisible(R.id.weixin_vipcn_tv, false);
            // Same rule as the receive time, but uses date and the apply_time_s format.
            holder.setText(R.id.receive_time_tv, context.getString(R.string.apply_time_s,
                    TextUtils.isEmpty(driveBill.date) ? context.getString(R.string.no_info2) : DateTimeUtils.convertDateTimeFormat(driveBill.date, "yyyy-MM-dd")));
        }
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.goto_deal_tv && v.getTag() instanceof DriveBill) {
            onGotoDeal((DriveBill) v.getTag());
        }
    }

    /**
     * Does nothing here; a subclass can override it to act on the tapped bill.
     */
    protected void onGotoDeal(DriveBill driveBill) {
    }
}
