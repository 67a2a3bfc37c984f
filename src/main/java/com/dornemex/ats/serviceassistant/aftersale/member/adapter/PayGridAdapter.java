/*
 * Feeds a grid of recharge options, each showing the amount paid and the bonus given, both
 * followed by the currency unit string. Views are reused through a ViewHolder kept as the view's
 * tag. An option whose isSelected is 1 is drawn with the highlighted background and colours.
 * setDataList stores the list by reference, and nothing here refreshes the grid, so the caller
 * does that after changing the data or the selection.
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

public class PayGridAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;

    private List<RE.Recharge> dataList;


    public PayGridAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setDataList(List<RE.Recharge> list) {
        dataList = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid rather than an error.
        return (dataList == null) ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // First use inflates the layout and stores the holder as the tag; later calls reuse both,
        // so every call must reset all text and styling below.
        if (view == null) {
            view = inflater.inflate(R.layout.item_pay_grid, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        RE.Recharge recharge = dataList.get(i);
        String payMoney = recharge.payMoney + context.getString(R.string.symbol_unit);
        viewHolder.moneyTv.setText(payMoney);
        // Built as the give label, then givingMoney, then the unit, e.g. givingMoney 20 gives the
        // give text followed by "20" and the unit.
        String givingName = context.getString(R.string.member_pay_give) + recharge.givingMoney + context.getString(R.string.symbol_unit);
        viewHolder.givingTv.setText(givingName);
        // Both branches set the background and both text colours, since a recycled view may still
        // carry the other state.
        if (recharge.isSelected == 1) {
            viewHolder.linearLayout.setBackgroundResource(R.drawable.pay_money_bg);
            viewHolder.moneyTv.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            viewHolder.givingTv.setTextColor(ContextCompat.getColor(context, R.color.add_tag));
        } else {
            viewHolder.linearLayout.setBackgroundResource(R.drawable.shape_gray_border_5);
            viewHolder.moneyTv.setTextColor(ContextCompat.getColor(context, R.color.pay_money_num));
            viewHolder.givingTv.setTextColor(ContextCompat.getColor(context, R.color.giving_money_num));
        }
        return view;
    }

    static class ViewHolder {
        LinearLayout linearLayout;
        TextView moneyTv;
        TextView givingTv;

        public ViewHolder(View convertView) {
            linearLayout =  (LinearLayout)convertView.findViewById(R.id.linearlayout);
            moneyTv = (TextView) convertView.findViewById(R.id.pay_money_tv);
            givingTv = (TextView) convertView.findViewById(R.id.giving_money_tv);
        }
    }
}
