/*
 * Shows a pop-up filter with two checkboxes for the two evaluation states. setStatus stores a
 * comma-separated label string. When the view is shown, both boxes are cleared and the ones whose
 * labels appear in that string are re-checked. The complete button turns the checked boxes into a
 * status code and label string for the listener, then hides the view. Tapping outside hides the
 * view and reports only onSuccess, with no selection.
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

public class CheckAppraiseFilterView extends ViewBlock {

    public static final String TAG = "CheckAppraiseFilterView";

    @BindView(R.id.not_evaluated_cb) CheckBox notEvaluatedCb;
    @BindView(R.id.evaluated_cb) CheckBox evaluatedCb;
    @BindView(R.id.status_layout) CheckGridLayout statusLayout;

    /**
     * Comma-separated labels from setStatus. The value is read only in onShow, so a change made
     * while the view is visible takes effect on the next showing.
     */
    private String status;

    private ResultListener<String> filterListener;

    public void setOnFilterListener(ResultListener<String> filterListener) {
        this.filterListener = filterListener;
    }

    public CheckAppraiseFilterView(Context context) {
        super(context);
    }

    public CheckAppraiseFilterView(Context context, AttributeSet attrs) {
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
        // Resetting first clears boxes left checked from an earlier showing, even when status is
        // empty and the method returns early.
        onResetFilterTvClicked();
        if(TextUtils.isEmpty(status)){
            return;
        }
        String[] statusArr = status.split(",");
        // Tokens are matched exactly, so text with extra spaces or any unknown label is ignored. A
        // repeated label just checks the same box again.
        for(String str:statusArr){
            switch (str){
                case "未评估":
                    notEvaluatedCb.setChecked(true);
                    break;
                case "已评估":
                    evaluatedCb.setChecked(true);
                    break;
            }
        }
    }

    @OnClick(R.id.reset_filter_tv)
    public void onResetFilterTvClicked() {
        notEvaluatedCb.setChecked(false);
        evaluatedCb.setChecked(false);
    }

    @OnClick(R.id.complete_filter_tv)
    public void onCompleteFilterTvClicked() {
        // Four outcomes are possible. Only notEvaluatedCb gives code "0" with its label, and only
        // evaluatedCb gives "1" with its label. Both give a null code with the two labels joined
        // by a comma, and neither gives null for both. The joined form matches what onShow splits,
        // so passing result back through setStatus re-checks the same boxes.
        String resultCode = null;
        String result = null;
        if (notEvaluatedCb.isChecked()) {
            resultCode = "0";
            result = "未评估";
        }
        if (evaluatedCb.isChecked()) {
            if (TextUtils.isEmpty(result)) {
                resultCode = "1";
                result = "已评估";
            } else {
                // both selected: no single status code
                resultCode = null;
                result += ",已评估";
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
        return R.layout.view_check_appraise_filter;
    }

}
