/*
 * Binds each settlement coupon to a list row showing its type name, validity dates, face value and
 * remaining balance, plus a line of usage labels joined with "、" and built from the coupon's "1"
 * flags. The tag icon, the selection marker and the overlay are switched on or off per row from
 * isAccumulate and status. Row padding depends on whether the row is first, last or in between.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.adapter;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.Coupon;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter2 extends BaseListAdapter<Coupon> {

    public CouponAdapter2(Context ctx, List<Coupon> dataSource) {
        super(ctx, R.layout.item_settlement_coupon, dataSource);
    }

    @Override
    protected void convert(ViewHolder holder, Coupon item, int position) {
        // The tag icon and the remaining-amount line both depend on isAccumulate being exactly
        // "1"; null or any other value hides the tag.
        holder.setVisible(R.id.coupon_tag_iv, "1".equals(item.isAccumulate));
        holder.setText(R.id.coupon_title_tv, item.cashCouponTypeName);
        // Adds one label for each flag equal to "1", in this fixed order. For example, a coupon
        // with only isForOwner and repairSparePart set gives two labels joined by "、".
        List<String> items = new ArrayList<String>();
        if ("1".equals(item.isForOwner)) {
            items.add("仅限领券车辆使用");
        }
        if ("1".equals(item.repairTime)) {
            items.add("适用维修工时");
        }
        if ("1".equals(item.repairSparePart)) {
            items.add("适用维修配件");
        }
        if ("1".equals(item.decorateOrder)) {
            items.add("适用精品销售");
        }
        if ("1".equals(item.agentService)) {
            items.add("适用代办服务");
        }
        if ("1".equals(item.vipPkgSale)) {
            items.add("适用套餐销售");
        }

        // Status 1 shows only the selection marker and status 3 shows only the overlay; any other
        // status hides both.
        holder.setVisible(R.id.select_tag_iv, item.status == 1);
        holder.setVisible(R.id.layer_view, item.status == 3);
        holder.setText(R.id.instruction_tv, StringUtils.join("、", items.toArray(new String[items.size()])));
        holder.setText(R.id.date_tv, DateTimeUtils.convertDateTimeFormat(item.startDate, "yyyy-MM-dd") + "~" + DateTimeUtils.convertDateTimeFormat(item.endDate, "yyyy-MM-dd"));
        holder.setText(R.id.amount_tv, context.getString(R.string.symbol_amount, StringUtils.formatAmount(item.cashCouponValue)));

        if (item.remaindAmt != null && "1".equals(item.isAccumulate)) {
            holder.setText(R.id.left_amount_tv, "剩余:" + context.getString(R.string.symbol_amount, StringUtils.formatAmount(item.remaindAmt)));
        } else {
            // Setting null clears any balance text left behind by a reused row.
            holder.setText(R.id.left_amount_tv, null);
        }

        // First and last items get extra outer spacing
        if (position == getCount() - 1) {
            holder.getConvertView().setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.small_center_margin), 0, context.getResources().getDimensionPixelOffset(R.dimen.normal_margin));
        } else if (position == 0) {
            holder.getConvertView().setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.normal_margin), 0, 0);
        } else {
            holder.getConvertView().setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.small_center_margin), 0, 0);
        }

    }
}
