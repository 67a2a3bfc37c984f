/*
 * Binds one settlement integral strategy per row of a recycler list, filling seven text fields of
 * the `item_settlement_integral` layout from the item. The two money values go through
 * `formatAmount` and the `symbol_amount` string, the three limit and usage counts through
 * `formatNumber`, and the field name and rate text are shown as given.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.adapter;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.IntegralStrategy;

import java.util.List;

public class IntegralStrategyAdapter extends BaseRecyclerAdapter<IntegralStrategy> {

    public IntegralStrategyAdapter(Context context, List<IntegralStrategy> datas) {
        // Each row is inflated from the same item layout; the base adapter holds the list and
        // calls `convert` per position.
        super(context, R.layout.item_settlement_integral, datas);
    }

    @Override
    protected void convert(ViewHolder holder, IntegralStrategy item, int position) {
        holder.setText(R.id.deduction_data_value_tv, item.field);
        // The source amount and the deduction amount both use the currency format; the point and
        // limit values below are shown as plain numbers.
        holder.setText(R.id.data_amount_value_tv, context.getString(R.string.symbol_amount, StringUtils.formatAmount(item.sourceBillFieldAmt)));
        holder.setText(R.id.radio_value_tv, item.stringRate);
        holder.setText(R.id.integral_limit_value_tv, StringUtils.formatNumber(item.upperLimitPoint));
        holder.setText(R.id.reduction_limit_value_tv, StringUtils.formatNumber(item.upperLimitAmt));
        holder.setText(R.id.use_point_value_tv, StringUtils.formatNumber(item.usePoint));
        holder.setText(R.id.reduction_amount_value_tv, context.getString(R.string.symbol_amount, StringUtils.formatAmount(item.subAmt)));
    }
}
