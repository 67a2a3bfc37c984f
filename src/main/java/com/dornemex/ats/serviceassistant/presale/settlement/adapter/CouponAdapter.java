/*
 * Shows the coupons applied to an order, with styling and a close button that depend on editable.
 * Each row shows the coupon name, its number and a deduction line built from the labour and parts
 * amounts. Tapping close removes that coupon by position, refreshes the list and calls
 * onItemRemoved for subclasses.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.Coupon;

import java.util.List;

public class CouponAdapter extends BaseListAdapter<Coupon> implements View.OnClickListener {
    private boolean editable;

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public CouponAdapter(Context context, List<Coupon> datas) {
        super(context, R.layout.item_coupon_add, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Coupon data, int position) {
        if (editable) {
            holder.setBackgroundRes(R.id.content_rl, R.drawable.shape_solid_line_blue);
            holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.main_color));
        } else {
            holder.setBackgroundRes(R.id.content_rl, R.drawable.shape_button_gray_stroke_2);
            holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.important_color));
        }

        holder.setVisible(R.id.close_iv, editable);
        // Overwritten just below, so the coupon number's final visibility depends only on whether
        // a number exists.
        holder.setVisible(R.id.coupon_num_tv, editable);

        holder.setText(R.id.name_tv, data.giftCardApplyName);
        holder.setVisible(R.id.name_tv, !TextUtils.isEmpty(data.giftCardApplyName));

        if (TextUtils.isEmpty(data.cashCouponNumber)) {
            holder.setVisible(R.id.coupon_num_tv, false);
        } else {
            holder.setVisible(R.id.coupon_num_tv, true);
            holder.setText(R.id.coupon_num_tv, data.cashCouponNumber);
        }

        // When neither the name nor the number is shown, the deduction lines get a small top
        // padding; otherwise padding is cleared, so recycled rows do not keep the old value.
        if (holder.getView(R.id.name_tv).getVisibility() == View.GONE && holder.getView(R.id.coupon_num_tv).getVisibility() == View.GONE) {
            holder.getView(R.id.deduction_tv).setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.mini_margin), 0, 0);
            holder.getView(R.id.deduction_detail_tv).setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.mini_margin), 0, 0);
        } else {
            holder.getView(R.id.deduction_tv).setPadding(0, 0, 0, 0);
            holder.getView(R.id.deduction_detail_tv).setPadding(0, 0, 0, 0);
        }

        // 抵扣总额
        double deductionAmount = data.getSpareDeductAmt() + data.getTimeDeductAmt();
        // For example, parts 30 and labour 20 give a deduction of 50, formatted by symbol_amount.
        holder.setText(R.id.deduction_tv, "抵扣：" + context.getString(R.string.symbol_amount, StringUtils.formatDecimal(deductionAmount)));

        // 抵扣工时、配件金额
        String extraInfo = null;
        // A part is added only when its amount is non-null and its flag is not "0"; with both it
        // reads "（工时：…，配件：…）", with neither the text is empty. The closing bracket is added once,
        // when the text is set.
        if (data.timeDeductAmt != null && !"0".equals(data.repairTime)) {
            extraInfo = "（工时：" + context.getString(R.string.symbol_amount, StringUtils.formatAmount(data.timeDeductAmt));
        }
        if (data.spareDeductAmt != null && !"0".equals(data.repairSparePart)) {
            if (extraInfo != null) {
                extraInfo = extraInfo + "，配件：" + context.getString(R.string.symbol_amount, StringUtils.formatAmount(data.spareDeductAmt));
            } else {
                extraInfo = "（配件：" + context.getString(R.string.symbol_amount, StringUtils.formatAmount(data.spareDeductAmt));
            }
        }
        holder.setText(R.id.deduction_detail_tv, extraInfo == null ? "" : extraInfo + "）");

        holder.setOnClickListener(R.id.close_iv, this);
        // The plain tag holds the row position, which onClick unboxes.
        holder.setTag(R.id.close_iv, Integer.valueOf(position));
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        // Removes by index from the adapter's list, then refreshes before calling the removal
        // hook.
        data.remove(index);

        notifyDataSetChanged();

        onItemRemoved();
    }

    /**
     * Hook for subclasses, called after a coupon is removed; empty here.
     */
    protected void onItemRemoved() {
    }

}
