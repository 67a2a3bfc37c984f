/*
 * Lists the accounts a user can choose from, each row showing name, number, available balance and
 * expiry date, plus tags for restricted use and the linked plate. The row also gets a selection
 * mark and an overlay from the account's status and an expiry notice from its date. Top and bottom
 * padding depend on where the row sits in the list.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ConsumeAccount;

import java.util.List;

public class AccountTypeAdapter extends BaseListAdapter<ConsumeAccount> {

    public AccountTypeAdapter(Context context, List<ConsumeAccount> datas) {
        super(context, R.layout.item_account_type, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ConsumeAccount data, int position) {
        holder.setText(R.id.account_type_tv, data.accountCfg);
        holder.setText(R.id.account_number_tv, data.accountCfgNumber);
        holder.setText(R.id.available_amount_value_tv, context.getString(R.string.symbol_amount, StringUtils.formatDecimal(data.validateAmount)));
        holder.setText(R.id.expire_date_value_tv, DateTimeUtils.convertDateTimeFormat(data.accountCfgDate, "yyyy-MM-dd"));
        // A negative day count means the date is already past. The final visibility of layer_view
        // comes from the status check below, which runs later; only expire_notice_tv keeps this
        // result.
        if (DateTimeUtils.getDaysSinceNow(data.accountCfgDate) < 0) {
            holder.setVisible(R.id.expire_notice_tv, true);
            holder.setVisible(R.id.layer_view, true);
        } else {
            holder.setVisible(R.id.expire_notice_tv, false);
            holder.setVisible(R.id.layer_view, false);
        }

        // The vehicle-bound flag is checked first, so an account marked both vehicle-bound and
        // private shows only the vehicle-bound tag.
        if ("1".equals(data.isBindVehCashAcco)) {
            holder.setVisible(R.id.tag1_tv, true);
            holder.setText(R.id.tag1_tv, "专车专款专用");
        } else if ("1".equals(data.isPrivate)) {
            holder.setVisible(R.id.tag1_tv, true);
            holder.setText(R.id.tag1_tv, "专款专用");
        } else {
            holder.setVisible(R.id.tag1_tv, false);
        }

        holder.setText(R.id.tag2_tv, data.plateNumber);
        // The plate tag is hidden when there is no plate number.
        holder.setVisible(R.id.tag2_tv, !TextUtils.isEmpty(data.plateNumber));

        // Status 1 shows the selection mark and status 3 shows the overlay; any other status shows
        // neither.
        holder.setVisible(R.id.select_tag_iv, data.status == 1);
        holder.setVisible(R.id.layer_view, data.status == 3);

        // The last-row check comes first, so a single-item list (position 0 equals count minus 1)
        // gets the small top and normal bottom padding, not the first-row padding.
        if (position == getCount() - 1) {
            holder.getConvertView().setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.small_center_margin), 0, context.getResources().getDimensionPixelOffset(R.dimen.normal_margin));
        } else if (position == 0) {
            holder.getConvertView().setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.normal_margin), 0, 0);
        } else {
            holder.getConvertView().setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.small_center_margin), 0, 0);
        }
    }


}
