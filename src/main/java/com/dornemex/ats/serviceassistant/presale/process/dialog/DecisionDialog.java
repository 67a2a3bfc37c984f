/*
 * Bottom-sheet form where the user picks one decision item and submits it. The caller sets the
 * items and two ids, and onCreate binds the layout and hands the items to an inner list adapter.
 * The adapter's checkboxes share selectedPosition, so at most one row is checked. Confirm turns
 * the selected item into a DecisionPost sent through the owner activity's API service; on success
 * it shows a toast, posts true on EventBus and dismisses.
 */
package com.dornemex.ats.serviceassistant.presale.process.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.presale.entity.process.DecisionItem;
import com.dornemex.ats.serviceassistant.presale.entity.process.DecisionPost;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Single-choice decision form: a list of checkboxes behaving like radio buttons, submitted through
 * postManualDecision.
 */
public class DecisionDialog extends com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog {
    @BindView(R.id.decision_result_lv)
    protected ListView decisionLv;
    @BindView(R.id.confirm_tv)
    protected TextView confirmTv;

    /**
     * Passed to the adapter when onCreate runs, so setItems must come before the dialog is
     * created; a later call changes this field, which onClickConfirm reads, but not the list the
     * adapter already holds.
     */
    private List<DecisionItem> items;

    /**
     * Index of the checked row in items, or -1 when none; confirm is enabled exactly while it is
     * not -1.
     */
    private int selectedPosition = -1;
    private String bizObjId;
    private String assignId;

    public DecisionDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
    }

    public void setItems(List<DecisionItem> items) {
        this.items = items;
    }

    public void setBizObjId(String bizObjId) {
        this.bizObjId = bizObjId;
    }

    public void setAssignId(String assignId) {
        this.assignId = assignId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_process_decision);
        ButterKnife.bind(this);

        // Confirm stays disabled until a row is checked.
        decisionLv.setAdapter(new DecisionListAdapter(getContext()));
        confirmTv.setEnabled(false);
    }

    @OnClick(R.id.close_iv)
    public void onClickClose() {
        if (isShowing()) {
            dismiss();
        }
    }

    @OnClick(R.id.confirm_tv)
    protected void onClickConfirm() {
        // Does nothing when no row is selected; the bounds check also rejects an index beyond the
        // current items.
        if(selectedPosition >= 0 && selectedPosition < items.size()) {
            DecisionPost post = new DecisionPost();
            post.bizObjId = bizObjId;
            post.assignId = assignId;

            final DecisionItem selectedItem = items.get(selectedPosition);
            // The post carries both the label and the value as a string, so value 2 becomes "2".
            post.selectedItem = selectedItem.content;
            post.selectedItemValue = String.valueOf(selectedItem.value);

            submit(post);
        }
    }

    private void submit(DecisionPost post) {
        // Without a BaseActivity2 owner the submit is dropped with no message.
        if(!(getOwnerActivity() instanceof BaseActivity2)) {
            return;
        }

        ((BaseActivity2) getOwnerActivity()).getLoadingManager().show();
        ((AssistantActivity) getOwnerActivity()).getApiService().postManualDecision(post, new BaseResponseListener<RE.Common>((BaseActivity2) getOwnerActivity()) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache,
                                     boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                ToastUtils.show(DecisionDialog.this.getContext(), "决策成功");
                // Success posts true on EventBus before dismissing, which onClickClose in this
                // dialog does not do.
                EventBus.getDefault().post(true);
                DecisionDialog.this.dismiss();
            }
        });
    }

    /**
     * Makes the checkbox rows act as a single choice by sharing the dialog's selectedPosition.
     */
    class DecisionListAdapter extends BaseListAdapter<DecisionItem> implements
        CompoundButton.OnCheckedChangeListener {
        DecisionListAdapter(Context context) {
            super(context, R.layout.item_checkable_common, DecisionDialog.this.items);
        }

        @Override
        protected void convert(ViewHolder holder, DecisionItem item, int position) {
            CheckBox checkBox = (CheckBox) holder.getView(R.id.check_btn);
            checkBox.setText(item.content);
            // The listener is detached while the row is rebound, so setChecked on a reused view
            // does not fire onCheckedChanged and overwrite selectedPosition.
            checkBox.setOnCheckedChangeListener(null);
            // The position tag tells onCheckedChanged which row was toggled.
            checkBox.setTag(position);
            checkBox.setChecked(selectedPosition == position);
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checking row 2 while row 0 was selected sets selectedPosition to 2; the refresh then
            // redraws row 0 unchecked without calling back.
            if(isChecked) {
                selectedPosition = (int) buttonView.getTag();
                confirmTv.setEnabled(true);
            } else {
                // Unchecking the selected row clears the selection and disables confirm.
                selectedPosition = -1;
                confirmTv.setEnabled(false);
            }
            // Redrawing every row applies the new selectedPosition, unchecking any previously
            // checked row.
            notifyDataSetChanged();
        }
    }
}
