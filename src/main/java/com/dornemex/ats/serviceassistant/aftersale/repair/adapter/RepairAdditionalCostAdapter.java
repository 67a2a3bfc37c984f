/*
 * Drives an expandable list of additional repair costs. Each group is a String title drawn with a
 * fixed icon. Each child is an Append row showing name, code, a pay-way tag, a price/rate/discount
 * summary and the final amount. Tapping the summary and long-pressing the row both report the
 * Append and its position to the same OnAdapterViewClickListener.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.content.Context;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.CommonExpandableAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.OnAdapterViewClickListener;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.entity.business.Append;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;

import java.util.List;

public class RepairAdditionalCostAdapter extends CommonExpandableAdapter<String, Append> {

    private OnAdapterViewClickListener onAdapterViewClickListener;

    public void setOnAdapterViewClickListener(OnAdapterViewClickListener onAdapterViewClickListener) {
        this.onAdapterViewClickListener = onAdapterViewClickListener;
    }

    /**
     * Fills in Append items that have no pay way yet. It applies only to rows drawn after it is
     * set.
     */
    public void setDefaultPayway(PayWay defaultPayway) {
        this.defaultPayway = defaultPayway;
    }

    private PayWay defaultPayway;

    public RepairAdditionalCostAdapter(Context mContext, List<String> mParentList, List<List<Append>> mChildList, int mParentLayout, int childLayout) {
        super(mContext, mParentList, mChildList, mParentLayout, childLayout);
    }

    @Override
    protected void convertChild(ViewHolder holder, final Append append, final int position) {
        if (append != null) {
            holder.setText(R.id.name, append.name);
            holder.setText(R.id.num_tv,mContext.getString(R.string.repair_receipt_serve_code) + append.number);
            // The default is stored on the Append itself, so it stays after the row scrolls away
            // and is seen by anything that reads the data. An item's own pay way is never
            // replaced.
            if (append.payWay == null && defaultPayway != null){
                append.payWay = defaultPayway;
            }
            // With neither its own nor a default pay way, the tag is blanked so a recycled row
            // does not keep a previous item's text.
            if (append.payWay != null) {
                holder.setText(R.id.pay_type_tag_tv, append.payWay.getPayTypeWithoutCompanyName(mContext.getResources()));
            } else {
                holder.setText(R.id.pay_type_tag_tv, "");
            }
            // joint_list_content receives price, rate and discountMoney in that order, each
            // formatted by Util.doubleScaleString.
            String contentText = String.format(mContext.getString(R.string.joint_list_content), Util.doubleScaleString(append.price)
                    , Util.doubleScaleString(append.rate), Util.doubleScaleString(append.discountMoney));
            holder.setText(R.id.project_content_tv, contentText);
            holder.setOnClickListener(R.id.project_content_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAdapterViewClickListener != null){
                        onAdapterViewClickListener.OnAdapterViewClick(v,append,position);
                    }
                }
            });
            // The final amount comes from getLastMoney, wrapped in the currency symbol and unit
            // strings.
            holder.setText(R.id.price_tv, mContext.getString(R.string.rmb_symbol) + Util.doubleScaleString(append.getLastMoney()) + mContext.getString(R.string.rmb));
            // The long press and the summary tap go to the same callback, so the caller tells them
            // apart by the view passed in. Returning true consumes the long press.
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onAdapterViewClickListener != null){
                        onAdapterViewClickListener.OnAdapterViewClick(v,append,position);
                    }
                    return true;
                }
            });

        }
    }

    @Override
    protected void convertParent(ViewHolder viewHolder, String item, int position) {
        // Group rows show only the title string and the fixed upkeep icon.
        viewHolder.setText(R.id.beauty_serve_name_tv, item);
        viewHolder.setImageResource(R.id.beauty_serve_icon_iv, R.drawable.upkeep_append);
    }
}
