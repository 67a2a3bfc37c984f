/*
 * Lets the user pick a sale-status filter in a check-box group and reports it to a listener as
 * "1", "0" or null. setSaleStatus stores a value that onShow later copies into the group. The
 * complete button passes the current choice to onCompleted, and any change to GONE, including a
 * tap outside, calls hideView. The group is bound in initView, so it is null until the layout is
 * inflated.
 */
package com.dornemex.ats.serviceassistant.carsale.vehicleprice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.common.view.widgets.CheckBoxGroup;

public class AdvancedFilterView extends ViewBlock {

    private String saleStatus;

    @BindView(R.id.sale_status_tv)
    protected CheckBoxGroup saleStatusCg;

    /**
     * May stay null; every callback checks for null before calling it.
     */
    private FilterCompleteListener completeListener;

    public AdvancedFilterView(Context context) {
        super(context);
    }

    public AdvancedFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompletedListener(FilterCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setSaleStatus(String status) {
        saleStatus = status;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void onShow() {
        // A null value clears the group, "1" checks the on-sale box, and any other string, such as
        // "0" or "2", checks the not-on-sale box.
        if(saleStatus == null) {
            saleStatusCg.clearCheck();
        } else if("1".equals(saleStatus)) {
            saleStatusCg.check(R.id.is_sale_cb);
        } else {
            saleStatusCg.check(R.id.not_sale_cb);
        }
    }

    /**
     * 清除未确认的勾选；布局尚未加载时无需处理
     */
    public void reset() {
        if (isInflated()) {
            onClickReset();
        }
    }

    @OnClick(R.id.reset_filter_tv)
    protected void onClickReset() {
        saleStatusCg.clearCheck();
    }

    @OnClick(R.id.complete_filter_tv)
    protected void onClickComplete() {
        if(completeListener != null) {
            // Completing neither hides the view nor updates saleStatus; the listener decides what
            // happens next.
            completeListener.onCompleted(getSaleStatus());
        }
    }

    @OnClick(R.id.pop_outside_view)
    protected void onClickOutside() {
        setVisibility(View.GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Fires for every GONE request from any caller, not only the outside tap; VISIBLE and
        // INVISIBLE are not reported.
        if(visibility == View.GONE) {
            if(completeListener != null) {
                completeListener.hideView(this);
            }
        }
    }

    public String getSaleStatus() {
        // -1 means no box is checked. Any checked id other than the on-sale box maps to "0", so a
        // stored "2" comes back as "0".
        if(saleStatusCg.getCheckedRadioButtonId() == -1) {
            return null;
        }
        return saleStatusCg.getCheckedRadioButtonId() == R.id.is_sale_cb ? "1" : "0";
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_vehicle_price_filter;
    }

    public interface FilterCompleteListener {

        void onCompleted(String saleStatus);

        void hideView(View view);
    }
}
