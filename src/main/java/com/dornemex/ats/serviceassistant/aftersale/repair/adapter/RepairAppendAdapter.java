/*
 * Binds Append items into rows of a RecyclerView that reuse a service-item layout. Each bind first
 * hides the replacement tag, append label, count and technician fields, then fills name, code,
 * discounted price and pay way. Pay-way types 2 and 5 hide the price and show a company name,
 * other types show the pay type, and a missing pay way shows only the price. The divider line is
 * hidden on the last row.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.business.Append;

import java.util.List;

public class RepairAppendAdapter extends BaseRecyclerAdapter<Append> {
    public RepairAppendAdapter(Context context, List<Append> dataList) {
        super(context, R.layout.item_receipt_serve_beauty, dataList);
    }

    @Override
    protected void convert(ViewHolder holder, Append append, int position) {
        TextView nameView = (TextView) holder.getView(R.id.name_tv);
        TextView serverTypeView = (TextView) holder.getView(R.id.replacement_tv);
        TextView payWayView = (TextView) holder.getView(R.id.payway_tv);
        TextView appendLable = (TextView) holder.getView(R.id.append_tv);
        TextView numberView = (TextView) holder.getView(R.id.code_value_tv);
        TextView countView = (TextView) holder.getView(R.id.number_tv);
        TextView priceView = (TextView) holder.getView(R.id.discount_cost_tv);
        TextView repairLable = (TextView) holder.getView(R.id.repair_technician_tv);
        TextView repairNameView = (TextView) holder.getView(R.id.repair_technician_value_tv);
        View splitLineView = holder.getView(R.id.split_line);
        // Visibility is set on every bind because holders are recycled.
        serverTypeView.setVisibility(View.GONE);
        appendLable.setVisibility(View.GONE);
        // INVISIBLE, so the count keeps its space in the row layout.
        countView.setVisibility(View.INVISIBLE);
        repairLable.setVisibility(View.GONE);
        repairNameView.setVisibility(View.GONE);
        nameView.setText(append.name);
        // An empty code shows the no-info placeholder.
        numberView.setText(TextUtils.isEmpty(append.number) ? context.getString(R.string.no_info2) : append.number);
        // The price text is set even when it ends up hidden below, so it is current if a later
        // bind shows it.
        priceView.setText(context.getString(R.string.rmb_symbol) + StringUtils.formatMoney(append.getPriceToDiscountPrice()));
        if (append.payWay != null) {
            payWayView.setVisibility(View.VISIBLE);
            // Types 2 and 5 hide the price and show the company name; all other types keep the
            // price and show the pay type without a company name.
            if (append.payWay.type == 2 || append.payWay.type == 5) {
                priceView.setVisibility(View.GONE);
                payWayView.setText(append.payWay.getCompanyName(context.getResources()));
            } else {
                priceView.setVisibility(View.VISIBLE);
                payWayView.setText(append.payWay.getPayTypeWithoutCompanyName(context.getResources()));
            }
        } else {
            priceView.setVisibility(View.VISIBLE);
            payWayView.setVisibility(View.GONE);
        }
        // getItemCount counts the whole list, so only the final item drops its divider.
        if (position == getItemCount() - 1) {
            splitLineView.setVisibility(View.GONE);
        } else {
            splitLineView.setVisibility(View.VISIBLE);
        }
    }
}
