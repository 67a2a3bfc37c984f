/*
 * Fills each settlement-search row with the order number, status, plate, customer, phone and VIN,
 * and forwards clicks on the row's phone icon to an ItemClickListener. The phone is masked through
 * StringUtils.maskPhone after setMaskPhone(true). The icon's top margin depends on whether the
 * plate line is shown.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SettlementListBean;

import java.util.List;

public class SettlementListAdapter2 extends BaseListAdapter<SettlementListBean> implements View.OnClickListener {
    private boolean maskPhone;
    private ItemClickListener<SettlementListBean> itemClickListener;

    public SettlementListAdapter2(Context context, List<SettlementListBean> datas) {
        super(context, R.layout.item_settlement_list_search, datas);
    }

    public void setMaskPhone(boolean maskPhone) {
        this.maskPhone = maskPhone;
    }

    public void setItemClickListener(ItemClickListener<SettlementListBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, SettlementListBean item, int position) {
        holder.setText(R.id.number_tv, context.getString(R.string.settlement_number_s, item.number));
        holder.setText(R.id.status_tv, item.getStatusName());
        holder.setText(R.id.plate_number_tv, item.plateNum);

        ImageView phoneCallIv = (ImageView) holder.getView(R.id.phone_iv);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) phoneCallIv.getLayoutParams();
        // With no plate, the plate line is hidden and the phone icon sits 20dp from the top
        // instead of 30dp; both branches set visibility and margin because a reused row may still
        // hold the other values.
        if (TextUtils.isEmpty(item.plateNum)) {
            holder.setVisible(R.id.plate_number_tv, false);
            layoutParams.topMargin = KeyboardUtils.dpToPx(context, 20.0F);
        } else {
            holder.setVisible(R.id.plate_number_tv, true);
            layoutParams.topMargin = KeyboardUtils.dpToPx(context, 30.0F);
        }
        phoneCallIv.setLayoutParams(layoutParams);

        holder.setText(R.id.customer_value_tv, item.customerName);
        if (maskPhone) {
            holder.setText(R.id.phone_value_tv, StringUtils.maskPhone(item.phone));
        } else {
            holder.setText(R.id.phone_value_tv, item.phone);
        }
        // A missing VIN shows the no_info2 text instead of a blank.
        holder.setText(R.id.vin_value_tv, TextUtils.isEmpty(item.vin) ? context.getString(R.string.no_info2) : item.vin);

        // The row position is kept in the icon's tag, so onClick finds the right item even after
        // the view is reused for another row.
        phoneCallIv.setTag(position);
        phoneCallIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reads back the position stored in convert. itemClickListener is called without a null
        // check, so it has to be set before any phone icon is tapped.
        int position = (int) v.getTag();
        itemClickListener.onItemClick(v, getItem(position), position);
    }
}
