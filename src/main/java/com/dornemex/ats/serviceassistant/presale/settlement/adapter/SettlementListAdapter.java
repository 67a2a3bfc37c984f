/*
 * Renders each settlement summary as a card in a list and forwards taps on its two bottom buttons
 * to a listener. `convert` fills the text fields. It shows two tags whose flags equal "1", and
 * picks the cash label and the right-hand action button from the item status, the item's button
 * checks and a comparison of the stored app key against a fixed version string. Each button is
 * tagged with its position, which `onClick` uses to look up the item for the listener.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SettlementListBean;

import java.util.List;

public class SettlementListAdapter extends BaseListAdapter<SettlementListBean> implements View.OnClickListener {

    /**
     * Must be set through `setListener` before any button can be tapped, since `onClick` calls it
     * without a check.
     */
    private ItemClickListener<SettlementListBean> listener;

    public SettlementListAdapter(Context context, List<SettlementListBean> datas) {
        super(context, R.layout.item_settlement_list, datas);
    }

    public void setListener(ItemClickListener<SettlementListBean> listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, SettlementListBean item, int position) {
        holder.setText(R.id.number_tv, context.getString(R.string.settlement_number_s, item.number));
        holder.setText(R.id.status_tv, item.getStatusName());
        // Falls back to the VIN when no plate number is present.
        holder.setText(R.id.plate_number_tv, TextUtils.isEmpty(item.plateNum) ? item.vin : item.plateNum);
        holder.setVisible(R.id.tag1_tv, "1".equals(item.hasReceivingBill));
        holder.setVisible(R.id.tag2_tv, "1".equals(item.isDelivery));
        holder.setText(R.id.name_value_tv, item.customerName);
        holder.setText(R.id.settlement_date_value_tv, DateTimeUtils.convertDateTimeFormat(item.settleDate, "yyyy-MM-dd"));
        // The cash label switches between two fixed texts when the app key compares greater than
        // the fixed version string.
        if (StringUtils.compareVersion(AppPrefs.getAppKey(), "2.4.0") > 0) {
            holder.setText(R.id.cash_settlement_tv, "客户待支付：");
        } else {
            holder.setText(R.id.cash_settlement_tv, "客户现结未收：");
        }
        holder.setText(R.id.cash_settlement_value_tv, context.getString(R.string.symbol_amount, StringUtils.formatDecimal(item.notReceiveCashAmt)));
        // Status 1 and 2 always show the action button; 3 and 4 show it only as the item's checks
        // allow; other values leave its visibility as the recycled view had it.
        switch (item.status) {
            case 1:
                holder.setText(R.id.bottom_right_tv, context.getString(R.string.submit));
                holder.setVisible(R.id.bottom_right_tv, true);
                break;
            case 2:
                holder.setText(R.id.bottom_right_tv, context.getString(R.string.audit));
                holder.setVisible(R.id.bottom_right_tv, true);
                break;
            case 3:
                if (item.showReturnCarButton()) {
                    holder.setText(R.id.bottom_right_tv, context.getString(R.string.return_car));
                    holder.setVisible(R.id.bottom_right_tv, true);
                } else if (item.showCollectionButton()) {
                    holder.setText(R.id.bottom_right_tv, context.getString(R.string.collection_payment));
                    // The collection button gets its text but is made visible only under the same
                    // version comparison used for the cash label.
                    if (StringUtils.compareVersion(AppPrefs.getAppKey(), "2.4.0") > 0) {
                        holder.setVisible(R.id.bottom_right_tv, true);
                    } else {
                        holder.setVisible(R.id.bottom_right_tv, false);
                    }

                } else {
                    holder.setVisible(R.id.bottom_right_tv, false);
                }
                break;
            case 4:
                if (item.showReturnCarButton()) {
                    holder.setText(R.id.bottom_right_tv, context.getString(R.string.return_car));
                    holder.setVisible(R.id.bottom_right_tv, true);
                } else {
                    holder.setVisible(R.id.bottom_right_tv, false);
                }
                break;
        }
        holder.setOnClickListener(R.id.bottom_contact_client_tv, this);
        // The position tag lets the shared click handler find which item's button was tapped.
        holder.setTag(R.id.bottom_contact_client_tv, position);
        holder.setOnClickListener(R.id.bottom_right_tv, this);
        holder.setTag(R.id.bottom_right_tv, position);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.getView(R.id.content_rl).getLayoutParams();
        // Only the last card gets a bottom margin; every other card resets it to zero, because
        // recycled views keep their old layout params.
        if (position == getCount() - 1) {
            params.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.small_center_margin);
        } else {
            params.bottomMargin = 0;
        }
        holder.getView(R.id.content_rl).setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // Both buttons report the same item and position; the listener tells them apart by the
        // view's id.
        int position = (int) v.getTag();
        int id = v.getId();
        switch (id) {
            case R.id.bottom_contact_client_tv:
                listener.onItemClick(v, getItem(position), position);
                break;
            case R.id.bottom_right_tv:
                listener.onItemClick(v, getItem(position), position);
                break;
        }

    }
}
