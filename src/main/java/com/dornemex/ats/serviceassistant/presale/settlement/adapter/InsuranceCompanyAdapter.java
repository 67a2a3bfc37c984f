/*
 * Binds each insurance company to a row showing its name and number. Only the first row's content
 * view gets a small top margin.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.adapter;

import android.content.Context;
import android.widget.FrameLayout;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.InsuranceCompany;

import java.util.List;

public class InsuranceCompanyAdapter extends BaseListAdapter<InsuranceCompany> {

    public InsuranceCompanyAdapter(Context ctx, List<InsuranceCompany> dataSource) {
        super(ctx, R.layout.item_settlement_insurance, dataSource);
    }

    @Override
    protected void convert(ViewHolder holder, InsuranceCompany item, int position) {
        holder.setText(R.id.name_tv, item.insuranceName);
        holder.setText(R.id.number_tv, item.insuranceNumber);

        // The cast requires content_rl to be inside a FrameLayout. The else branch sets the margin
        // back to zero so that a reused view that once held position 0 does not keep its margin.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.getView(R.id.content_rl).getLayoutParams();
        if (position == 0)
            params.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.small_center_margin);
        else
            params.topMargin = 0;
        holder.getView(R.id.content_rl).setLayoutParams(params);
    }
}
