/*
 * Bottom-sheet form for approving or rejecting a process step. The caller supplies the decision
 * items and two ids through the setters, then onCreate binds the layout and preselects the agree
 * button. That radio choice decides which decision items are offered. Each radio change refilters
 * the items and puts the lowest-valued match into the strategy view, whose tag carries the chosen
 * item to onClickConfirm. Confirm needs a non-blank opinion, builds an ApprovalPost and sends it
 * through the owner activity's API service; on success it posts true on EventBus and dismisses.
 */
package com.dornemex.ats.serviceassistant.presale.process.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalPost;
import com.dornemex.ats.serviceassistant.presale.entity.process.DecisionItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 审批对话框
 */

public class ApprovalDialog extends BottomSheetDialog implements TextWatcher, RadioGroup.OnCheckedChangeListener {
    /**
     * Agree/disagree choice; its checked id decides which items getFilteredItems keeps and sets
     * isPass on submit.
     */
    @BindView(R.id.approval_result_rg)
    protected RadioGroup radioGroup;
    /**
     * Shows the current decision item; its tag holds that DecisionItem or null, and onClickConfirm
     * reads the tag, not the text.
     */
    @BindView(R.id.strategy_tv)
    protected TextView strategyTv;
    @BindView(R.id.approval_option_words_tv)
    protected TextView optionWordsTv;
    /**
     * Opinion text; this dialog watches it to toggle confirm and update the character counter.
     */
    @BindView(R.id.approval_option_et)
    protected WatcherEditText optionEt;
    @BindView(R.id.confirm_tv)
    protected TextView confirmTv;

    /**
     * Read in onCreate, so setItems has to be called before the dialog is first shown; null and
     * empty are treated alike everywhere.
     */
    private List<DecisionItem> items;
    /**
     * Copied into the ApprovalPost at confirm time as is; nothing here checks them.
     */
    private String bizObjId;
    private String assignId;

    public ApprovalDialog(@NonNull Context context) {
        this(context, R.style.BottomDialog);
    }

    public ApprovalDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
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

        setContentView(R.layout.dialog_process_approval);
        // Binding must follow setContentView, because the bound fields are looked up in the
        // content just set.
        ButterKnife.bind(this);

        // The listener is attached before radioGroup.check below, so a selection change made by
        // that call runs onCheckedChanged and preselects the lowest-valued agree item.
        radioGroup.setOnCheckedChangeListener(this);
        // Confirm starts disabled and is enabled only by afterTextChanged once the opinion has
        // non-blank text.
        confirmTv.setEnabled(false);
        optionEt.addTextChangedListener(this);

        // With no items the strategy view is restyled as disabled and loses its compound
        // drawables; onClickStrategy also returns early in this case.
        if(items == null || items.isEmpty()) {
            strategyTv.setText("暂无数据");
            strategyTv.setTextColor(ContextCompat.getColor(getContext(), R.color.label_color));
            strategyTv.setBackgroundResource(R.drawable.shape_white_disable);
            strategyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        radioGroup.check(R.id.agree_rb);
    }

    @OnClick(R.id.strategy_tv)
    protected void onClickStrategy() {
        if(items == null || items.isEmpty()) {
            return;
        }

        // Only items matching the current agree/disagree choice are offered; getFilteredItems
        // returns null rather than an empty list when none match.
        final List<DecisionItem> filtered = getFilteredItems();
        if(filtered == null || filtered.isEmpty()) {
            return;
        }

        // Labels are built in filtered's order, so the index the choice dialog reports maps
        // straight back into filtered.
        String[] arr = new String[filtered.size()];
        for(int i = 0, len = arr.length; i < len; i++) {
            DecisionItem item = filtered.get(i);
            arr[i] = item.content;
        }
        DialogShareHelper.showChoiceDialog(getContext(), 2, arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DecisionItem item = filtered.get(which);

                strategyTv.setText(item.content);
                // The tag is what onClickConfirm uses to fill the decision fields.
                strategyTv.setTag(item);
            }
        });
    }

    @OnClick(R.id.confirm_tv)
    protected void onClickConfirm() {
        // Blank or whitespace-only opinions are refused with a toast, even though confirm is
        // normally already disabled for them.
        if(TextUtils.isEmpty(optionEt.getText().toString().trim())) {
            ToastUtils.show(getContext(), "审批意见不能为空");
            return;
        }

        ApprovalPost post = new ApprovalPost();
        post.bizObjId = bizObjId;
        post.assignId = assignId;
        // With no tag (no items, or none matching), decisionValue and decisionContent stay unset
        // in the post.
        if(strategyTv.getTag() != null) {
            DecisionItem item = (DecisionItem) strategyTv.getTag();
            post.decisionValue = String.valueOf(item.value);
            post.decisionContent = item.content;
        }
        // Any checked id other than agree_rb, including none, counts as not passing.
        post.isPass = radioGroup.getCheckedRadioButtonId() == R.id.agree_rb;
        post.opinion = ViewUtils.getTextOrNull((TextView) optionEt);

        submit(post);
    }

    @OnClick(R.id.close_iv)
    public void onClickClose() {
        if (isShowing()) {
            // Closing also posts true on EventBus, the same event sent after a successful submit.
            EventBus.getDefault().post(true);
            dismiss();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each switch between agree and disagree replaces any manual strategy choice with the
        // lowest-valued matching item; for values 3, 1, 2 the item with value 1 is shown.
        DecisionItem item = findLowestItem(getFilteredItems());
        if(item == null) {
            // The no-data label appears only when there are no items at all; when items exist but
            // none match, the text is cleared, and the tag is reset in both cases.
            strategyTv.setText(items == null || items.isEmpty() ? "暂无数据" : null);
            strategyTv.setTag(null);
        } else {
            strategyTv.setText(item.content);
            strategyTv.setTag(item);
        }
    }

    private List<DecisionItem> getFilteredItems() {
        if(items == null || items.isEmpty()) {
            return null;
        }

        final int checkedId = radioGroup.getCheckedRadioButtonId();

        List<DecisionItem> filtered = new ArrayList<>();
        for(DecisionItem item : items) {
            // && binds tighter than ||, so under agree an item is kept unless its opinion is "2",
            // and under disagree unless it is "1"; an item with any other opinion, or null,
            // appears under both.
            if(!"2".equals(item.opinion) && checkedId == R.id.agree_rb ||
                    !"1".equals(item.opinion) && checkedId == R.id.disagree_rb) {
                filtered.add(item);
            }
        }

        // Returning null for no matches lets callers use one null check for both no items and no
        // match.
        return filtered.isEmpty() ? null : filtered;
    }

    private DecisionItem findLowestItem(List<DecisionItem> list) {
        if(list == null || list.isEmpty()) {
            return null;
        }

        // Starts from the first element and replaces it only on a strictly smaller value, so ties
        // keep the earliest item.
        DecisionItem item = list.get(0);
        for(DecisionItem tmp : list) {
            if(tmp.value < item.value) {
                item = tmp;
            }
        }

        return item;
    }

    private void submit(ApprovalPost post) {
        // Without a BaseActivity2 owner the submit is dropped with no message, and the loading
        // indicator is never shown.
        if(!(getOwnerActivity() instanceof BaseActivity2)) {
            return;
        }

        ((BaseActivity2) getOwnerActivity()).getLoadingManager().show();
        ((AssistantActivity) getOwnerActivity()).getApiService().confirmMultiApproval(post, new BaseResponseListener<RE.Common>((BaseActivity2) getOwnerActivity()) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache,
                                     boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                ToastUtils.show(ApprovalDialog.this.getContext(), "审批成功");
                // The boolean event reaches EventBus subscribers for Boolean before the dialog
                // dismisses itself.
                EventBus.getDefault().post(true);
                ApprovalDialog.this.dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The keyboard is hidden after dismissing, using whichever view getCurrentFocus reports at
        // that point.
        KeyboardUtils.hideSoftInput(getCurrentFocus());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text shows 0/80 and keeps confirm disabled; otherwise the counter shows
        // the raw length including spaces, so " ok " gives 4/80.
        if(TextUtils.isEmpty(s.toString().trim())) {
            confirmTv.setEnabled(false);
            optionWordsTv.setText("0/80");
        } else {
            confirmTv.setEnabled(true);
            optionWordsTv.setText(s.length() + "/80");
        }
    }
}
