/*
 * Lists payment records with type, amount, bill number and pay date, and tracks one checked row by
 * its position.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.payment.PaymentRecord;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;

/**
 * 入账记录列表
 */

public class PaymentRecordAdapter extends BaseListAdapter<PaymentRecord> {


    public PaymentRecordAdapter(Context context, List<PaymentRecord> list) {
        super(context, R.layout.item_sale_car_pos_record, list);
    }

    /**
     * -1 means no row is checked. The value is a plain position, so it is not adjusted when the
     * list changes.
     */
    private int checkedPosition = -1;

    @Override
    protected void convert(ViewHolder holder, PaymentRecord item, int position) {
        if (checkedPosition == position) {
            holder.setVisible(R.id.checked_iv, true);
        } else {
            holder.setVisible(R.id.checked_iv, false);
        }

        holder.setText(R.id.pay_type_tv, item.payTypeName);
        holder.setText(R.id.pay_amount_tv, context.getString(R.string.symbol_amount, StringUtils.formatMoney(item.amount)));
        // An empty or null number or pay time falls back to the no_info2 string.
        holder.setText(R.id.bill_number_tv, "支付单号："+ (TextUtils.isEmpty(item.number) ? context.getString(R.string.no_info2):item.number));
        holder.setText(R.id.pay_date_tv, "支付日期：" + (TextUtils.isEmpty(item.payTime) ? context.getString(R.string.no_info2):item.payTime));
    }

    public PaymentRecord getCheckedRecord() {
        // The bounds check returns null both for the -1 default and for a position past the end,
        // for example checkedPosition 5 with 3 records.
        if (checkedPosition >= 0 && checkedPosition < getCount()) {
            return getItem(checkedPosition);
        }
        return null;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * Stores the position without refreshing the list, so the check image moves only on the next
     * redraw.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }


}
