/*
 * Fills a grid of recharge options. Each cell shows the amount paid and the bonus amount, each
 * with a unit suffix, and uses the selected styling when isSelected is 1. setRecharges swaps the
 * list without notifying the grid. getItem and getItemId return null and 0 for every position, so
 * neither identifies a cell.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

public class RechargeGridAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private List<RE.Recharge> recharges;

    public RechargeGridAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setRecharges(List<RE.Recharge> recharges) {
        this.recharges = recharges;
    }

    @Override
    public int getCount() {
        return recharges == null ? 0 : recharges.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent and holder stored as the tag, so recycled cells skip
            // findViewById.
            convertView = inflater.inflate(R.layout.item_pay_grid, null);
            holder = new GridViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        RE.Recharge recharge = recharges.get(position);
        // E.g. payMoney 100 shows as "100" followed by the symbol_unit string.
        String payMoneyStr = recharge.payMoney + context.getString(R.string.symbol_unit);
        holder.payMoney.setText(payMoneyStr);
        // The bonus text is the member_pay_give prefix, then the amount, then the same unit.
        String givingMoneyStr = context.getString(R.string.member_pay_give) +
                recharge.givingMoney + context.getString(R.string.symbol_unit);
        holder.givingMoney.setText(givingMoneyStr);
        // Both branches set background and both text colours, so a recycled cell never keeps the
        // selected styling; any value other than 1 counts as unselected.
        if (recharge.isSelected==1) {
            holder.container.setBackgroundResource(R.drawable.pay_money_bg);
            holder.payMoney.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            holder.givingMoney.setTextColor(ContextCompat.getColor(context, R.color.add_tag));
        }else {
            holder.container.setBackgroundResource(R.drawable.shape_gray_border_5);
            holder.payMoney.setTextColor(ContextCompat.getColor(context, R.color.pay_money_num));
            holder.givingMoney.setTextColor(ContextCompat.getColor(context, R.color.giving_money_num));
        }


        return convertView;
    }

    static class GridViewHolder {

        LinearLayout container;
        TextView payMoney;
        TextView givingMoney;

        public GridViewHolder(View itemView) {
            container = (LinearLayout) itemView.findViewById(R.id.linearlayout);
            payMoney = (TextView) itemView.findViewById(R.id.pay_money_tv);
            givingMoney = (TextView) itemView.findViewById(R.id.giving_money_tv);
        }
    }
}
