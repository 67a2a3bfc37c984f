/*
 * A pop-up filter panel that lets the user pick any of four check statuses, each tied to a fixed
 * code from "2" to "5". setStatus stores the current selection as a JSON array of codes. onShow
 * clears all boxes, then re-checks those codes. The complete button reports the checked codes as
 * JSON, plus a comma-joined display label, to the listener and hides the panel. A touch outside
 * the panel hides it without reporting any values.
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
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.common.view.layouts.CheckGridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查状态选择
 *
 */

public class CheckStatusFilterView extends ViewBlock {
    public static final String TAG = "CheckStatusFilterView";

    @BindView(R.id.saved_cb)
    CheckBox savedCb;
    @BindView(R.id.posted_cb)
    CheckBox postedCb;
    @BindView(R.id.audited_cb)
    CheckBox auditedCb;
    @BindView(R.id.checked_cb)
    CheckBox checkedCb;
    @BindView(R.id.status_layout)
    CheckGridLayout statusLayout;

    /**
     * Codes to re-check each time the panel is shown; null means nothing is preselected.
     */
    private String[] statusValues;
    private ResultListener<String> onFilterListener;

    public void setOnFilterListener(ResultListener<String> onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    public CheckStatusFilterView(Context context) {
        super(context);
    }

    public CheckStatusFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_check_status_filter;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        super.initView(view);
    }

    /**
     * A null or empty string clears the stored codes. Otherwise the string is parsed as a string
     * array, so ["2","5"] makes the next onShow check savedCb and checkedCb.
     */
    public void setStatus(String statusJson) {
        if (TextUtils.isEmpty(statusJson)) {
            statusValues = null;
        } else {
            statusValues = JsonUtils.fromJson(statusJson, String[].class);
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Clearing first stops boxes checked during an earlier showing from carrying over, so only
        // the stored codes end up checked.
        onResetFilterTvClicked();
        if (statusValues == null)
            return;
        for (String value : statusValues) {
            // Codes outside "2" to "5" match no case and are skipped.
            switch (value) {
                case "2":
                    savedCb.setChecked(true);
                    break;
                case "3":
                    postedCb.setChecked(true);
                    break;
                case "4":
                    auditedCb.setChecked(true);
                    break;
                case "5":
                    checkedCb.setChecked(true);
                    break;
            }
        }
    }

    @OnClick(R.id.reset_filter_tv)
    public void onResetFilterTvClicked() {
        savedCb.setChecked(false);
        postedCb.setChecked(false);
        auditedCb.setChecked(false);
        checkedCb.setChecked(false);
    }

    @OnClick(R.id.complete_filter_tv)
    public void onCompleteFilterTvClicked() {
        // Codes are gathered in the fixed order 2, 3, 4, 5, whatever order the boxes were ticked
        // in. With postedCb and checkedCb ticked, the listener gets ["3","5"] and "已提交,已复检".
        List<String> values = new ArrayList<>();
        String showText = null;
        if (savedCb.isChecked()) {
            values.add("2");
            showText = "已保存";
        }
        if (postedCb.isChecked()) {
            values.add("3");
            if (TextUtils.isEmpty(showText))
                showText = "已提交";
            else
                showText += ",已提交";
        }
        if (auditedCb.isChecked()) {
            values.add("4");
            if (TextUtils.isEmpty(showText))
                showText = "已审核";
            else
                showText += ",已审核";
        }
        if (checkedCb.isChecked()) {
            values.add("5");
            if (TextUtils.isEmpty(showText))
                showText = "已复检";
            else
                showText += ",已复检";
        }
        // With no box ticked, the listener gets null for both the JSON and the label rather than
        // an empty array.
        if (onFilterListener != null) {
            if (!values.isEmpty())
                onFilterListener.onResponse(TAG, JsonUtils.toJson(values), showText);
            else
                onFilterListener.onResponse(TAG, null, null);
        }
        // The panel hides after a completed filter even when no listener is set.
        setVisibility(GONE);
    }

    @OnClick(R.id.touch_outside)
    public void onTouchOutsideClicked() {
        // Leaving this way reports only the TAG through onSuccess and keeps the boxes as they are;
        // the next onShow rebuilds them from statusValues.
        setVisibility(GONE);
        if (onFilterListener != null) {
            onFilterListener.onSuccess(TAG);
        }
    }
}
