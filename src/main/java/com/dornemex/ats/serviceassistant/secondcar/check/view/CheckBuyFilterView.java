/*
 * Shows a pop-up filter with two checkboxes for the two purchase states. The stored status string
 * decides which boxes are pre-checked each time the view is shown. Pressing complete reports a
 * code and a label string to the listener and hides the view. A tap outside only hides the view
 * and calls onSuccess, without sending any selection.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.click.ResultListener;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.common.view.layouts.CheckGridLayout;

public class CheckBuyFilterView extends ViewBlock {

    public static final String TAG = "CheckBuyFilterView";

    @BindView(R.id.not_buy_cb) CheckBox notBuyCb;
    @BindView(R.id.has_buy_cb) CheckBox hasBuyCb;
    @BindView(R.id.status_layout) CheckGridLayout statusLayout;

    /**
     * Holds comma-separated labels until the next onShow, which is the only place they are read.
     */
    private String status;

    private ResultListener<String> filterListener;

    public void setOnFilterListener(ResultListener<String> filterListener) {
        this.filterListener = filterListener;
    }

    public CheckBuyFilterView(Context context) {
        super(context);
    }

    public CheckBuyFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(View root) {
        ButterKnife.bind(this, root);
        super.initView(root);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Clearing first ensures an empty status shows both boxes unchecked instead of keeping the
        // previous showing's state.
        onResetFilterTvClicked();
        if(TextUtils.isEmpty(status)){
            return;
        }
        String[] statusArr = status.split(",");
        // Only exact matches of the two labels check a box. Any other token is skipped.
        for(String str:statusArr){
            switch (str){
                case "未收购":
                    notBuyCb.setChecked(true);
                    break;
                case "已收购":
                    hasBuyCb.setChecked(true);
                    break;
            }
        }
    }

    @OnClick(R.id.reset_filter_tv)
    public void onResetFilterTvClicked() {
        notBuyCb.setChecked(false);
        hasBuyCb.setChecked(false);
    }

    @OnClick(R.id.complete_filter_tv)
    public void onCompleteFilterTvClicked() {
        // Worked cases: notBuyCb alone gives code "0" with its label, and hasBuyCb alone gives "1"
        // with its label. Both checked gives a null code and the two labels joined by a comma.
        // Nothing checked leaves both values null. That joined string splits back into the same
        // two tokens in onShow.
        String resultCode = null;
        String result = null;
        if (notBuyCb.isChecked()) {
            resultCode = "0";
            result = "未收购";
        }
        if (hasBuyCb.isChecked()) {
            if (TextUtils.isEmpty(result)) {
                resultCode = "1";
                result = "已收购";
            } else {
                // both selected: no single status code
                resultCode = null;
                result += ",已收购";
            }
        }
        if (filterListener != null) {
            filterListener.onResponse(TAG, resultCode, result);
        }
        setVisibility(GONE);
    }

    @OnClick(R.id.touch_outside)
    public void onTouchOutsideClicked() {
        setVisibility(GONE);
        if (filterListener != null) {
            filterListener.onSuccess(TAG);
        }
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_check_buy_filter;
    }

}
