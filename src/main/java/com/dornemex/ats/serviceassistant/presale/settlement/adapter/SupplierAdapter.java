/*
 * Binds each supplier to a row with its name, number and an internal-company tag. The tag shows
 * only when isInternalCompany is "1", and there is no setting to hide it. Only the first row's
 * content view gets a small top margin.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.adapter;

import android.content.Context;
import android.widget.FrameLayout;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SupplierBean;

import java.util.List;

public class SupplierAdapter extends BaseListAdapter<SupplierBean> {
    public SupplierAdapter(Context ctx, List<SupplierBean> dataSource) {
        super(ctx, R.layout.item_select_supplier, dataSource);
    }

    @Override
    protected void convert(ViewHolder holder, SupplierBean item, int position) {
        holder.setText(R.id.name_tv, item.supplierName);
        holder.setText(R.id.number_tv, item.supplierNumber);
        // Any value other than "1", including null, hides the tag.
        holder.setVisible(R.id.tag_tv, "1".equals(item.isInternalCompany));

        // The cast needs content_rl inside a FrameLayout. The else branch clears the margin on
        // reused views that once held position 0.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.getView(R.id.content_rl).getLayoutParams();
        if (position == 0)
            params.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.small_center_margin);
        else
            params.topMargin = 0;
        holder.getView(R.id.content_rl).setLayoutParams(params);
    }
}
