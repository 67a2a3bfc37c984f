/*
 * Lists the chosen promotion plans by name, each with a close icon that reports its row to an
 * optional remove listener.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.content.Context;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.sale.PromotionSolutionBean;

import java.util.List;

/**
 * @Purpose 优惠方案选择列表适配器
 */
public class PromotionSolutionAdapter extends BaseListAdapter<PromotionSolutionBean> {
    /**
     * Optional; while it is unset, taps on the close icon do nothing.
     */
    private ItemClickListener<PromotionSolutionBean> removeListener;

    public PromotionSolutionAdapter(Context context, int layoutId, List<PromotionSolutionBean> data) {
        super(context, layoutId, data);
    }

    public void setRemoveListener(ItemClickListener<PromotionSolutionBean> removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    protected void convert(ViewHolder holder, final PromotionSolutionBean promotionSolutionBean, final int position) {
        if (promotionSolutionBean != null) {
            holder.setText(R.id.promotion_plan_value_tv, promotionSolutionBean.name);
            // A new click listener is set on each bind, so a reused row reports the bean and
            // position it currently shows, not those from an earlier bind.
            holder.setOnClickListener(R.id.close_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked when the click happens, so a listener set after binding is still
                    // used.
                    if (removeListener != null) {
                        removeListener.onItemClick(v, promotionSolutionBean, position);
                    }
                }
            });
        }
    }
}
