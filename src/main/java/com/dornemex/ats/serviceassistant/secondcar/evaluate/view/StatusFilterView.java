/*
 * Shows three status check boxes for filtering and reports the chosen codes to a listener.
 * setStatus stores a JSON array of codes, and each time the block is shown onShow clears the boxes
 * and re-checks those codes. Confirming builds a JSON list of codes plus a comma-joined display
 * label, passes both to the listener and hides the block. Tapping outside hides it with no result.
 * Butter Knife binds the fields and click handlers in initView.
 */
package com.dornemex.ats.serviceassistant.secondcar.evaluate.view;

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

public class StatusFilterView extends ViewBlock {
    @BindView(R.id.saved_cb)
    CheckBox savedCb;
    @BindView(R.id.posted_cb)
    CheckBox postedCb;
    @BindView(R.id.checked_cb)
    CheckBox checkedCb;
    @BindView(R.id.status_layout)
    CheckGridLayout statusLayout;
    /**
     * Codes parsed by setStatus; null means nothing is preselected. onShow reads it on every
     * showing.
     */
    private String[] selectedStatuses;

    private ResultListener<String> filterListener;

    public StatusFilterView(Context context) {
        super(context);
    }

    public StatusFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView(View rootView) {
        // Binds the fields before super.initView runs, so the check boxes are set from that point
        // on.
        ButterKnife.bind(this, rootView);
        super.initView(rootView);
    }

    public void setOnFilterListener(ResultListener<String> filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Null or empty text clears the preselection. Otherwise the text must be a JSON array of
     * strings, such as ["1","3"].
     */
    public void setStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            selectedStatuses = null;
        } else {
            selectedStatuses = JsonUtils.fromJson(status, String[].class);
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Unchecks every box first, so checks from an earlier showing are cleared when
        // selectedStatuses is null or omits a code.
        onResetFilterTvClicked();
        if (selectedStatuses == null) {
            return;
        }
        for (String selectedStatus : selectedStatuses) {
            // "1", "2" and "3" map to the saved, posted and checked boxes. Any other code matches
            // no case and is ignored.
            switch (selectedStatus) {
                case "1":
                    savedCb.setChecked(true);
                    break;
                case "2":
                    postedCb.setChecked(true);
                    break;
                case "3":
                    checkedCb.setChecked(true);
                    break;
            }
        }
    }

    @OnClick(R.id.reset_filter_tv)
    public void onResetFilterTvClicked() {
        savedCb.setChecked(false);
        postedCb.setChecked(false);
        checkedCb.setChecked(false);

    }

    @OnClick(R.id.complete_filter_tv)
    public void onCompleteFilterTvClicked() {
        // Collects codes and labels in box order. For example, with the saved and checked boxes
        // ticked this gives ["1","3"] and "已保存,已审核".
        List<String> statusList = new ArrayList<>();
        String statusSb = null;
        if (savedCb.isChecked()) {
            statusList.add("1");
            statusSb = "已保存";
        }
        if (postedCb.isChecked()) {
            statusList.add("2");
            // The comma goes in only when a label already exists, so the label never starts with a
            // separator.
            if (TextUtils.isEmpty(statusSb)) {
                statusSb = "已提交";
            } else {
                statusSb += ",已提交";
            }
        }
        if (checkedCb.isChecked()) {
            statusList.add("3");
            if (TextUtils.isEmpty(statusSb)) {
                statusSb = "已审核";
            } else {
                statusSb += ",已审核";
            }
        }
        if (filterListener != null) {
            if (!statusList.isEmpty()) {
                filterListener.onResponse(null, JsonUtils.toJson(statusList), statusSb);
            } else {
                // With no box ticked the listener receives all nulls, not an empty array and empty
                // label.
                filterListener.onResponse(null, null, null);
            }
        }
        // Hides the block whether or not a listener is set.
        setVisibility(GONE);
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_status_filter;
    }

    @OnClick(R.id.touch_outside)
    public void onTouchOutsideClicked() {
        // Closes without reading the boxes and reports through onSuccess, not onResponse.
        setVisibility(GONE);
        if (filterListener != null) {
            filterListener.onSuccess(null);
        }
    }
}
