/*
 * Shows one approval task in two tabs: bill information and approval history. Each tab is a
 * fragment created on its first selection and then only hidden or shown. The task and its list
 * type come from the intent. For a to-do task, Approve and Decide buttons load the decision
 * choices from the server and open the matching dialog. A true Boolean on the EventBus ends the
 * screen with RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.presale.process.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalBean;
import com.dornemex.ats.serviceassistant.presale.entity.process.DecisionItem;
import com.dornemex.ats.serviceassistant.presale.process.dialog.ApprovalDialog;
import com.dornemex.ats.serviceassistant.presale.process.dialog.DecisionDialog;
import com.dornemex.ats.serviceassistant.presale.process.fragment.ApprovalBillInfoFragment;
import com.dornemex.ats.serviceassistant.presale.process.fragment.ApprovalRecordFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 审批详情：单据信息和审批流程两页；待办的审批可在此审批或决策
 */
public class ApprovalDetailActivity extends AssistantActivity implements TabLayout.OnTabSelectedListener {

    private TabLayout tabLayout;
    private View bottomLayout;
    private TextView approveTv;
    private TextView decisionTv;

    /**
     * Read from the intent. When null, showInitialData adds no tabs and leaves the buttons
     * untouched.
     */
    private ApprovalBean approval;
    /**
     * "0" 待办, "1" 已办, "2" 我的进行中, "3" 我的已完成; only a to-do can be handled here.
     */
    private String billType;

    /**
     * Each page is created on first selection and then reused. currentFragment is the page now
     * shown.
     */
    private ApprovalBillInfoFragment billInfoFragment;
    private ApprovalRecordFragment recordFragment;
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_approval_detail);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        approveTv = (TextView) findViewById(R.id.approve_tv);
        decisionTv = (TextView) findViewById(R.id.decision_tv);
        // The activity itself takes the button clicks, and onClick tells them apart by view id.
        approveTv.setOnClickListener(this);
        decisionTv.setOnClickListener(this);

        // Registered so onHandledEvent receives the Boolean posted by the dialogs. Unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean readLaunchParams() {
        approval = (ApprovalBean) getIntent().getSerializableExtra("approval");
        billType = getIntent().getStringExtra("billType");
        return super.readLaunchParams();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(View.VISIBLE);
        // Falls back to the generic approval title when there is no task or its title is empty.
        getTitleBar().setTitle(approval == null || TextUtils.isEmpty(approval.title) ? getString(R.string.process_approval_msg_title) : approval.title);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Without a task there is nothing to load, so no tabs are added and the screen stays
        // empty.
        if (approval == null) {
            return true;
        }
        // Example: billType "0" with isApprove "1" and isManualDecision "0" shows only Approve.
        // billType "1" hides both buttons and the whole bottom bar.
        boolean canApprove = "0".equals(billType) && "1".equals(approval.isApprove);
        boolean canDecide = "0".equals(billType) && "1".equals(approval.isManualDecision);
        approveTv.setVisibility(canApprove ? View.VISIBLE : View.GONE);
        decisionTv.setVisibility(canDecide ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(canApprove || canDecide ? View.VISIBLE : View.GONE);

        // The listener must be attached before the tabs are added: adding the first tab as
        // selected runs onTabSelected, which builds the info page.
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.addTab(tabLayout.newTab().setText("单据信息"), true);
        // Not selected, so the history page is only built when this tab is first chosen.
        tabLayout.addTab(tabLayout.newTab().setText("审批流程"));
        return true;
    }

    /**
     * Both pages get the same bill, assignment and process-instance ids. Only called after
     * showInitialData has confirmed approval is non-null.
     */
    private Bundle buildArguments() {
        Bundle args = new Bundle();
        args.putString("billId", approval.bizObjId);
        args.putString("assignId", approval.assignId);
        args.putString("procinstId", approval.procInstId);
        return args;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the page that is actually attached is hidden. A page not yet added needs no hide.
        if (currentFragment != null && currentFragment.isAdded()) {
            transaction.hide(currentFragment);
        } else if (currentFragment == null) {
            // After a rotation or process restore the fragment manager brings back the pages: they
            // are taken back hidden, so no second one is added over them.
            billInfoFragment = (ApprovalBillInfoFragment) restoreFragment(transaction, "0");
            // Tags "0" and "1" match the tags used when the pages are added below.
            recordFragment = (ApprovalRecordFragment) restoreFragment(transaction, "1");
        }
        // Position 0 is the bill information page. Any other position shows the history page.
        if (tab.getPosition() == 0) {
            if (billInfoFragment == null) {
                billInfoFragment = new ApprovalBillInfoFragment();
                billInfoFragment.setArguments(buildArguments());
                // Added under tag "0" so restoreFragment can find it after a restore.
                transaction.add(R.id.content_layout, billInfoFragment, "0");
            }
            currentFragment = billInfoFragment;
        } else {
            if (recordFragment == null) {
                recordFragment = new ApprovalRecordFragment();
                recordFragment.setArguments(buildArguments());
                transaction.add(R.id.content_layout, recordFragment, "1");
            }
            currentFragment = recordFragment;
        }
        // The chosen page is shown in the same transaction that hid the previous one, so the two
        // never both appear.
        transaction.show(currentFragment).commit();
    }

    /**
     * Returns the page the fragment manager kept under the tag, hidden, or null when there is
     * none.
     */
    private Fragment restoreFragment(FragmentTransaction transaction, String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            transaction.hide(fragment);
        }
        return fragment;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.approve_tv) {
            // true opens ApprovalDialog and false opens DecisionDialog, both after the choices
            // load.
            loadDecisionItems(true);
        } else if (v.getId() == R.id.decision_tv) {
            loadDecisionItems(false);
        }
    }

    /**
     * Loads the choices for this task, then opens the approval or the decision dialog with them.
     */
    private void loadDecisionItems(final boolean forApproval) {
        getLoadingManager().show();
        // The task's assignment id and both flags go to the server, which returns the choices to
        // offer.
        getApiService().getManualDecisionItems(approval.assignId, approval.isApprove, approval.isManualDecision,
                new DecoratorResponseListener<List<DecisionItem>>(this) {
                    @Override
                    protected void onSucceed(List<DecisionItem> items, boolean cache, boolean noCache, Object tag) {
                        // The base listener runs first, before the dialog opens.
                        super.onSucceed(items, cache, noCache, tag);
                        if (forApproval) {
                            // Both dialogs get the same choices, bill id and assignment id. Only
                            // the dialog class differs.
                            ApprovalDialog dialog = new ApprovalDialog(ApprovalDetailActivity.this);
                            dialog.setOwnerActivity(ApprovalDetailActivity.this);
                            dialog.setItems(items);
                            dialog.setBizObjId(approval.bizObjId);
                            dialog.setAssignId(approval.assignId);
                            dialog.show();
                        } else {
                            DecisionDialog dialog = new DecisionDialog(ApprovalDetailActivity.this);
                            dialog.setOwnerActivity(ApprovalDetailActivity.this);
                            dialog.setItems(items);
                            dialog.setBizObjId(approval.bizObjId);
                            dialog.setAssignId(approval.assignId);
                            dialog.show();
                        }
                    }
                });
    }

    /**
     * The dialogs post true once the approval or decision is saved; the task is handled, so the
     * screen closes and the list reloads.
     */
    @Subscribe
    public void onHandledEvent(Boolean handled) {
        // Boolean.TRUE.equals also covers a null payload. Any true Boolean posted on the default
        // bus while this screen is registered closes it.
        if (Boolean.TRUE.equals(handled)) {
            // RESULT_OK tells the caller the task was handled.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The tab listener and the bus registration are both dropped before the activity is torn
        // down.
        tabLayout.removeOnTabSelectedListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
