/*
 * Binds each dealt-customer row: name, salesperson, a space-joined brand/series/model line and a
 * formatted deal time. A call icon forwards its clicks to an optional listener along with the item
 * and position. When showFirstMargin is set, only the row at position 0 gets a top margin.
 */
package com.dornemex.ats.serviceassistant.carsale.dealed.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.DealedCustomer;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;

public class DealedCustomerAdapter extends BaseListAdapter<DealedCustomer> {


    private ItemClickListener<DealedCustomer> callListener;
    /**
     * Off by default, so no row has a top margin until setShowFirstMargin(true).
     */
    private boolean showFirstMargin;

    public DealedCustomerAdapter(Context context, int layoutId, List<DealedCustomer> data) {
        super(context, layoutId, data);
    }

    public void setCallListener(ItemClickListener<DealedCustomer> callListener) {
        this.callListener = callListener;
    }

    public void setShowFirstMargin(boolean show) {
        showFirstMargin = show;
    }

    @Override
    protected void convert(ViewHolder holder, final DealedCustomer item, final int position) {
        if(item != null) {
            // Takes content_rl's layout params as FrameLayout params and sets them, altered, on
            // the row's root view.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((RelativeLayout) holder.getView(R.id.content_rl)).getLayoutParams();
            if(position == 0 && showFirstMargin) {
                lp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.small_center_margin);
                holder.getConvertView().setLayoutParams(lp);
            } else {
                // Rows are reused, so a view that was once row 0 must have its margin put back to
                // zero here.
                lp.topMargin = 0;
                holder.getConvertView().setLayoutParams(lp);
            }
            holder.setText(R.id.name_tv, item.memberName);
            holder.setText(R.id.sale_person_name_tv, item.salePersonName);
            // For example, brand "X", series "Y" and model "Z" give "X Y Z".
            holder.setText(R.id.car_brand_tv, StringUtils.join(" ", new String[]{item.brandName, item.seriesName, item.modelName}));
            holder.setText(R.id.dealed_time_tv, context.getString(R.string.dealed_time, item.dealTime));
            holder.setOnClickListener(R.id.call_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still takes
                    // effect.
                    if(callListener != null) {
                        callListener.onItemClick(v, item, position);
                    }
                }
            });
        }
    }
}
