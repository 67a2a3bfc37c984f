/*
 * Binds each material sale order into a list row showing the order code, member name, status, a
 * business-type tag with its own background and text color, three status tags that are hidden when
 * their text is empty, the plate number and the date. The bottom-right button of each row carries
 * its position as a tag. onClick reads that tag back and passes the position and the order to
 * onItemClick, which does nothing unless a subclass overrides it.
 */
package com.dornemex.ats.serviceassistant.aftersale.materialsale.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.entity.materialsale.MaterialSaleOrder;

import java.util.List;

public class MaterialSaleOrderAdapter extends BaseListAdapter<MaterialSaleOrder> implements View.OnClickListener{

    public MaterialSaleOrderAdapter(Context context, List<MaterialSaleOrder> data) {
        super(context, R.layout.item_material_sale_order, data);
    }

    @Override
    protected void convert(ViewHolder holder, MaterialSaleOrder item, int position) {
        holder.setText(R.id.order_number_tv, context.getString(R.string.order_code_s,item.number));
        holder.setText(R.id.name_tv,item.memberName);
        holder.setText(R.id.order_status_tv,item.getStatus());
        holder.setText(R.id.business_type_tag,item.getBizType());
        holder.setBackgroundRes(R.id.business_type_tag,item.getBizTypeBackground());
        holder.setTextColor(R.id.business_type_tag,ContextCompat.getColor(context,item.getBizTypeColor()));
        holder.setText(R.id.payment_status_tag,item.getReceiveStatus());
        holder.setVisible(R.id.payment_status_tag,!TextUtils.isEmpty(item.getReceiveStatus()));
        holder.setText(R.id.delivery_status_tag,item.getIssueStatus());
        holder.setVisible(R.id.delivery_status_tag,!TextUtils.isEmpty(item.getIssueStatus()));
        holder.setText(R.id.ticket_status_tag,item.getBillingStatus());
        holder.setVisible(R.id.ticket_status_tag,!TextUtils.isEmpty(item.getBillingStatus()));
        // An empty plate number shows the no_info2 text instead.
        holder.setText(R.id.plate_number_tv, TextUtils.isEmpty(item.plateNumber)?context.getString(R.string.no_info2):item.plateNumber);
        holder.setText(R.id.order_time_tv,item.date);
        holder.setOnClickListener(R.id.bottom_right_tv,this);
        // The tag is set on every bind, so a button that is bound again reports the row it
        // currently shows.
        holder.setTag(R.id.bottom_right_tv,position);
        holder.setText(R.id.bottom_right_tv,item.getButtonString());
        //第一个item显示顶部留白
        if (position == 0){
            holder.setVisible(R.id.header_space,true);
        }else {
            holder.setVisible(R.id.header_space,false);
        }
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        onItemClick(position,getItem(position));
    }

    protected void onItemClick(int position , MaterialSaleOrder data){

    }
}
