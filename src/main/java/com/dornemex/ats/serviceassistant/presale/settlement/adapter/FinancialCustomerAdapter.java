/*
 * Binds each financial customer to a row with its name, number and an internal-company tag. The
 * tag shows only when isInternalCompany is "1" and hideTag is false. The first row's content view
 * gets a small top margin and every other row gets none.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.adapter;

import android.content.Context;
import android.widget.FrameLayout;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.FinancialCustomer;

import java.util.List;

public class FinancialCustomerAdapter extends BaseListAdapter<FinancialCustomer> {

    // When set, the internal-company tag is never shown
    private boolean hideTag;

    public FinancialCustomerAdapter(Context ctx, List<FinancialCustomer> dataSource) {
        super(ctx, R.layout.item_select_financial_customer, dataSource);
    }

    /**
     * Only stores the flag, so rows already shown keep their tag state until they are bound again.
     */
    public void setHideTag(boolean hideTag) {
        this.hideTag = hideTag;
    }

    @Override
    protected void convert(ViewHolder holder, FinancialCustomer item, int position) {
        holder.setText(R.id.name_tv, item.customerName);
        holder.setText(R.id.number_tv, item.customerNumber);
        holder.setVisible(R.id.tag_tv, !hideTag && "1".equals(item.isInternalCompany));

        // The cast needs content_rl inside a FrameLayout. The else branch zeroes the margin on
        // reused views that were earlier at position 0.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.getView(R.id.content_rl).getLayoutParams();
        if (position == 0)
            params.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.small_center_margin);
        else
            params.topMargin = 0;
        holder.getView(R.id.content_rl).setLayoutParams(params);
    }
}
