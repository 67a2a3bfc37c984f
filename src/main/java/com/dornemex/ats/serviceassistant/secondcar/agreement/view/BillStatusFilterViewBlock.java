/*
 * Drop-down filter panel for agreement bill status. `setStatus` stores a JSON array of status
 * codes. Each `onShow` clears the grid and re-checks the boxes for the stored codes. Pressing
 * complete reads the checked tags and joins a display label for each recognised code. It sends the
 * JSON tag list and the label to the listener, then hides the panel. Tapping outside hides the
 * panel and calls `onSuccess` instead, so no new selection is reported.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.click.ResultListener;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.common.view.layouts.CheckGridLayout;

import java.util.List;

public class BillStatusFilterViewBlock extends ViewBlock {

    @BindView(R.id.status_layout)
    protected CheckGridLayout statusLayout;
    private ResultListener<String> filterListener;
    /**
     * Parsed pre-selection from `setStatus`; null means nothing is pre-checked. It is kept until
     * the next `setStatus`, so each showing restores the same codes.
     */
    private String[] statuses;

    public void setOnFilterListener(ResultListener<String> filterListener) {
        this.filterListener = filterListener;
    }

    public BillStatusFilterViewBlock(Context context) {
        super(context);
    }

    public BillStatusFilterViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param status JSON array of status codes, or empty for none
     */
    public void setStatus(String status) {
        // A null or empty string clears the pre-selection instead of being parsed.
        if (TextUtils.isEmpty(status)) {
            statuses = null;
        } else {
            statuses = JsonUtils.fromJson(status, String[].class);
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Clearing first stops checks left over from an earlier showing from mixing with the
        // stored codes.
        onClickReset();

        if (statuses == null) return;
        for (String s : statuses) {
            // Only the codes "2", "3", "6" and "4" map to a checkbox; any other code is skipped
            // without effect.
            switch (s) {
                case "2":
                    statusLayout.setChecked(R.id.saved_cb);
                    break;
                case "3":
                    statusLayout.setChecked(R.id.submitted_cb);
                    break;
                case "6":
                    statusLayout.setChecked(R.id.auditing_cb);
                    break;
                case "4":
                    statusLayout.setChecked(R.id.audited_cb);
                    break;
            }
        }
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        super.initView(rootView);
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_second_car_agreement_billtype_filter;
    }

    @OnClick(R.id.reset_filter_tv)
    protected void onClickReset() {
        statusLayout.clearChecked();
    }

    @OnClick(R.id.complete_filter_tv)
    protected void onClickComplete() {
        // Checked tags in the order the layout returns them, for example ["2","6"].
        List<String> tag = statusLayout.getCheckTags();

        // Stays null if no tag matches a known code. For ["3","4"] it becomes the label for "3", a
        // comma, then the label for "4". Unknown tags add nothing to the label but are still sent
        // in the JSON list.
        String status = null;
        for (String t : tag) {
            if ("2".equals(t)) {
                if (TextUtils.isEmpty(status)) {
                    status = "已保存";
                } else {
                    status += ",已保存";
                }
            } else if ("3".equals(t)) {
                if (TextUtils.isEmpty(status)) {
                    status = "已提交";
                } else {
                    status += ",已提交";
                }
            } else if ("6".equals(t)) {
                if (TextUtils.isEmpty(status)) {
                    status = "审批中";
                } else {
                    status += ",审批中";
                }
            } else if ("4".equals(t)) {
                if (TextUtils.isEmpty(status)) {
                    status = "已审核";
                } else {
                    status += ",已审核";
                }
            }
        }

        if (filterListener != null) {
            // With no checked box both values are null, which tells the listener the filter was
            // cleared.
            if (!tag.isEmpty()) {
                filterListener.onResponse(this, JsonUtils.toJson(tag), status);
            } else {
                filterListener.onResponse(this, null, null);
            }
        }
        // The panel hides whether or not a listener is set.
        setVisibility(GONE);
    }

    @OnClick(R.id.touch_outside)
    protected void onClickOutside() {
        setVisibility(GONE);

        if (filterListener != null) {
            filterListener.onSuccess(this);
        }
    }

}
