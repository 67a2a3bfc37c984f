/*
 * Shows coupons in a recycler list where tapping the title, rule text or date opens or closes a
 * detail panel for that item. The open state lives on each CouponBean as isExpand. convert shows
 * the panel from that flag, builds the rule summary from flags equal to "1", formats dates and
 * amounts, and tags the three clickable views with the item's position. onClick reads the tag
 * back, flips isExpand on that item and rebinds the list, so convert runs again with the new
 * state.
 */
package com.dornemex.ats.serviceassistant.presale.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CouponBean;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseRecyclerAdapter<CouponBean> implements View.OnClickListener {


    public CouponListAdapter(Context context, List<CouponBean> datas) {
        super(context, R.layout.item_customer_coupon, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CouponBean item, int position) {
        // Panel visibility follows isExpand, which only onClick changes.
        if (item.isExpand) {
            holder.setVisible(R.id.detail_info_rl, true);
        } else {
            holder.setVisible(R.id.detail_info_rl, false);
        }


        // The accumulate tag shows only when isAccumulate is exactly "1"; null or any other value
        // hides it.
        holder.setVisible(R.id.coupon_tag_iv, "1".equals(item.isAccumulate));
        holder.setText(R.id.coupon_title_tv, item.cashCouponTypeName);

        // Each flag equal to "1" adds its phrase in this fixed order. For example, repairTime and
        // vipPkgSale set gives two phrases joined by "、". With no flags set, the list passed to
        // joinNonEmpty is empty.
        List<String> rule = new ArrayList<>();
        if ("1".equals(item.isForOwner))
            rule.add("仅限领券车辆使用");
        if ("1".equals(item.repairTime))
            rule.add("适用维修工时");
        if ("1".equals(item.repairSparepart))
            rule.add("适用维修配件");
        if ("1".equals(item.decorateOrder))
            rule.add("适用精品销售");
        if ("1".equals(item.agentService))
            rule.add("适用代办服务");
        if ("1".equals(item.vipPkgSale))
            rule.add("适用套餐销售");
        String ruleStr = StringUtils.joinNonEmpty("、", rule.toArray(new String[rule.size()]));
        // Both dates are reformatted to yyyy-MM-dd and joined with "~".
        String timeRange = DateTimeUtils.convertDateTimeFormat(item.startDate, "yyyy-MM-dd") + "~" + DateTimeUtils.convertDateTimeFormat(item.endDate, "yyyy-MM-dd");
        String couponAmount = context.getString(R.string.symbol_amount, item.cashCouponValue);

        holder.setText(R.id.instruction_tv, ruleStr);
        holder.setText(R.id.date_tv, timeRange);
        holder.setText(R.id.amount_tv, couponAmount);
        // The remaining-balance line is filled only when resAmount is non-empty; otherwise it is
        // cleared, so a recycled holder does not keep another coupon's value.
        if (!TextUtils.isEmpty(item.resAmount)) {
            holder.setText(R.id.left_amount_tv, "剩余:" + context.getString(R.string.symbol_amount, item.resAmount));
        } else {
            holder.setText(R.id.left_amount_tv, (String) null);
        }
        holder.setText(R.id.ticket_number_value_tv, item.cashCouponNumber);
        holder.setText(R.id.vin_value_tv, item.vehicle);
        holder.setText(R.id.rule_value_tv, ruleStr);

        holder.setOnClickListener(R.id.coupon_title_tv, this);
        holder.setOnClickListener(R.id.instruction_tv, this);
        holder.setOnClickListener(R.id.date_tv, this);

        // Positions are stored as Integer tags at bind time, and each rebind refreshes them.
        holder.setTag(R.id.coupon_title_tv, Integer.valueOf(position));
        holder.setTag(R.id.instruction_tv, Integer.valueOf(position));
        holder.setTag(R.id.date_tv, Integer.valueOf(position));

        // the last item also gets a bottom margin
        if (position == getItemCount() - 1) {

            // With a single item, position 0 is also the last item, so this branch wins and it
            // gets the small top margin, not normal_margin.
            holder.getConvertView().setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.small_center_margin), 0, context.getResources().getDimensionPixelOffset(R.dimen.normal_margin));
        } else if (position == 0) {
            holder.getConvertView().setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.normal_margin), 0, 0);
        } else {
            holder.getConvertView().setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.small_center_margin), 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag must be the Integer position set in convert for this cast and the getItem lookup
        // to work.
        int position = (int) v.getTag();
        getItem(position).isExpand = !getItem(position).isExpand;
        // refresh the whole list
        notifyDataSetChanged();
    }
}
