/*
 * Binds one GrossMargin per list row, showing project name, cost, revenue, gross profit and gross
 * margin. A replacement value of 1 or 2 appends a bracketed label to the name and restyles the
 * name's tail in a colour chosen by that value. A negative cost means no cost is set: the cost
 * cell shows a placeholder and the whole amount counts as profit. Profit colour follows its sign,
 * and the margin is profit over amount as a percentage, with a placeholder when amount is zero.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

public class GrossProfitAdapter extends BaseListAdapter<RE.GrossMargin> {
    private Context context;

    public GrossProfitAdapter(Context context, int layoutId, List<RE.GrossMargin> dataSet) {
        super(context, layoutId, dataSet);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, RE.GrossMargin grossMargin, int position) {
        String name;
        int nameStart;
        // A null item binds nothing, so a recycled row keeps the values from its previous item.
        if (grossMargin != null) {
            if (grossMargin.replacement == 1) {
                name = grossMargin.projectName + "(" + this.context.getString(R.string.plant_detail_origin) + ")";
                // The span covers the last four characters of the composed name, which is the end
                // of the appended bracketed label.
                nameStart = name.length() - 4;
                ViewUtils.setSpannableText((TextView) holder.getView(R.id.name_tv), nameStart, name.length(), R.color.label_color, R.dimen.normal_size, name);
            } else if (grossMargin.replacement == 2) {
                name = grossMargin.projectName + "(" + this.context.getString(R.string.plant_detail_difference) + ")";
                nameStart = name.length() - 4;
                ViewUtils.setSpannableText((TextView) holder.getView(R.id.name_tv), nameStart, name.length(), R.color.business_report_value, R.dimen.normal_size, name);
            } else {
                holder.setText(R.id.name_tv, grossMargin.projectName);
            }
            double profit;
            // Example: amount 200 with cost 150 gives profit 50 and the important colour on cost;
            // cost -1 shows the not-set text and profit equals the full 200.
            if (grossMargin.cost >= 0.0d) {
                holder.setText(R.id.cost_tv, String.valueOf(StringUtils.roundToInt(grossMargin.cost)));
                holder.setTextColor(R.id.cost_tv, ContextCompat.getColor(this.context, R.color.important_color));
                profit = grossMargin.amount - grossMargin.cost;
            } else {
                holder.setText(R.id.cost_tv, String.valueOf(this.context.getString(R.string.gross_profit_not_set)));
                holder.setTextColor(R.id.cost_tv, ContextCompat.getColor(this.context, R.color.label_color));
                profit = grossMargin.amount;
            }
            holder.setText(R.id.revenue_tv, String.valueOf(StringUtils.roundToInt(grossMargin.amount)));
            // Zero profit is not negative, so it gets the payment-complete colour.
            if (profit < 0.0d) {
                holder.setTextColor(R.id.gross_profit_tv, ContextCompat.getColor(this.context, R.color.assist_comparison_color));
            } else {
                holder.setTextColor(R.id.gross_profit_tv, ContextCompat.getColor(this.context, R.color.payment_complete));
            }
            holder.setText(R.id.gross_profit_tv, String.valueOf(StringUtils.roundToInt(profit)));
            // The zero check avoids dividing by zero; example: profit 50 over amount 200 gives 25
            // before formatting.
            if (grossMargin.amount != 0.0d) {
                name = StringUtils.formatTwoDecimals(profit / grossMargin.amount * 100.0d) + "%";
                // Only the last three characters of the percent text, its trailing digits and the
                // percent sign, are drawn at the mini size.
                ViewUtils.setSpannableText((TextView) holder.getView(R.id.gross_margin_tv), name.length() - 3, name.length(), 0, R.dimen.mini_size, name);
                // Returning here keeps the no-info text from overwriting the margin just set.
                return;
            }
            holder.setText(R.id.gross_margin_tv, this.context.getText(R.string.no_info2));
        }
    }
}
