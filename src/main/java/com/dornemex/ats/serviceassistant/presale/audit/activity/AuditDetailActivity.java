/*
 * Shows one lost-customer audit record and lets the user audit it, open its visit record, or phone
 * the customer and then log a return visit. reloadData requests the detail with auditId and
 * lostId, which readLaunchParams reads from the "id" and "lostId" extras. The response is stored
 * in detail, and showDetail then fills the views and the follow-record list and sets the buttons
 * from defeatInfo.isAudit(). A call runs from the phone dialog through the permission grant and
 * dialing to onCallAnswered and onCallEnded, which opens the visit screen when the logged duration
 * is positive. A successful audit, or RESULT_OK from the visit screen, finishes this screen with
 * RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.presale.audit.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dao.MessageDao;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.general.telephone.CallLogManager;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneCallMonitor;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneReceiver;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.audit.adapter.FollowRecordAdapter;
import com.dornemex.ats.serviceassistant.presale.audit.dialog.AuditInputDialog;
import com.dornemex.ats.serviceassistant.presale.entity.audit.AuditDetail;
import com.dornemex.ats.serviceassistant.presale.entity.audit.DefeatInfo;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallInfo;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;
import com.dornemex.ats.serviceassistant.presale.visit.activity.DefeatVisitActivity;
import com.dornemex.ats.serviceassistant.presale.visit.activity.DefeatVisitDetailActivity;

/**
 * 审核详情
 */

public class AuditDetailActivity extends AssistantActivity implements PhoneReceiver.CallStateListener {
    @BindView(R.id.intent_level_tv)
    TextView intentLevelTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.intent_series_tv)
    TextView intentSeriesTv;
    @BindView(R.id.sales_consultant_tv)
    TextView salesConsultantTv;
    @BindView(R.id.lost_type_tv)
    TextView lostTypeTv;
    @BindView(R.id.lost_reason_tv)
    TextView lostReasonTv;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.visit_btn)
    TextView visitBtn;
    @BindView(R.id.audit_btn)
    TextView auditBtn;
    @BindView(R.id.phone_iv)
    ImageView phoneIv;
    @BindView(R.id.phone_line)
    View phoneLine;

    /**
     * Both ids are sent with the detail request; lostId is also used for the audit submission and
     * stored in each CallInfo.
     */
    private String auditId;
    private String lostId;
    /**
     * Stays null until the first successful load, and onViewClicked ignores every click while it
     * is null or has no customer.
     */
    private AuditDetail detail;
    private FollowRecordAdapter followAdapter;
    /**
     * Request code that onActivityResult matches to recognise the result of the return-visit
     * screen.
     */
    private static final int REQUEST_VISIT = 2;
    /**
     * Set only when a number is picked in the phone dialog; the permission callback and both
     * call-state callbacks read it, so they depend on that pick having happened.
     */
    private CallPhone callPhone;
    /**
     * Phone type chosen in the dialog; it is stored in callInfo and passed on to the visit screen.
     */
    private int callWay;
    /**
     * Requested with request code 1 just before dialing; dialing itself happens only in
     * onPermissionsGranted.
     */
    private String[] permissions =
            {Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CALL_LOG};

    /**
     * Created when a call is answered and read again when the call ends to sync its duration.
     */
    private CallInfo callInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_detail);
        ButterKnife.bind(this);
        // Stops the RecyclerView from dispatching nested scroll events to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftIcon(0);
        getTitleBar().setTitle(getString(R.string.eas_lost_audit_title));
        return super.initTitleBar();
    }

    @Override
    public boolean readLaunchParams() {
        auditId = getIntent().getStringExtra("id");
        lostId = getIntent().getStringExtra("lostId");
        return super.readLaunchParams();
    }

    @Override
    public boolean reloadData() {
        // The request is asynchronous, so super.reloadData is returned before the data arrives.
        getLoadingManager().show();
        getApiService().getSellLostDetail(auditId, lostId, new DecoratorResponseListener<AuditDetail>(this) {
            @Override
            protected void onSucceed(AuditDetail data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                detail = data;
                showDetail();
            }
        });
        return super.reloadData();
    }

    private void showDetail() {
        // Without a customer no view is updated; whenever customer is present, customer.defeatInfo
        // is expected to be set, because it is read without its own check.
        if (detail != null && detail.customer != null) {
            intentLevelTv.setText(detail.customer.stageName);
            // A null or empty stage name hides the level tag instead of leaving an empty label.
            intentLevelTv.setVisibility(TextUtils.isEmpty(detail.customer.stageName) ? View.GONE : View.VISIBLE);
            nameTv.setText(detail.customer.defeatInfo.customerName);
            phoneTv.setText(detail.customer.defeatInfo.phone);
            intentSeriesTv.setText(detail.customer.getJointModel());
            salesConsultantTv.setText(detail.customer.defeatInfo.personName);
            lostTypeTv.setText(detail.customer.defeatInfo.parseLostType());
            lostReasonTv.setText(detail.customer.defeatInfo.lostReason);

            // Both branches set every visibility, so a reload after the audit state changes shows
            // the right buttons. An audited record hides the phone icon, its separator and the
            // visit button, and relabels the audit button to open the visit record.
            if (detail.customer.defeatInfo.isAudit()) {
                phoneIv.setVisibility(View.GONE);
                phoneLine.setVisibility(View.GONE);
                visitBtn.setVisibility(View.GONE);
                auditBtn.setVisibility(View.VISIBLE);
                auditBtn.setText(getString(R.string.eas_visit_record_title));
            } else {
                phoneIv.setVisibility(View.VISIBLE);
                phoneLine.setVisibility(View.VISIBLE);
                visitBtn.setVisibility(View.VISIBLE);
                auditBtn.setVisibility(View.VISIBLE);
                auditBtn.setText(getString(R.string.audit));
                visitBtn.setText(getString(R.string.return_visit));
            }

            refreshFollowRecords();
        }
    }

    /**
     * The first call creates the adapter and attaches it; later calls swap in the new list and
     * redraw every row.
     */
    private void refreshFollowRecords() {
        if (followAdapter == null) {
            followAdapter = new FollowRecordAdapter(this, detail.customer.followRecordList);
            recyclerView.setAdapter(followAdapter);
        } else {
            followAdapter.setFollowRecords(detail.customer.followRecordList);
            followAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.visit_btn, R.id.audit_btn, R.id.phone_iv})
    public void onViewClicked(View view) {
        // Clicks that arrive before the detail has loaded are dropped.
        if (detail == null || detail.customer == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.phone_iv:
                if (detail != null && detail.customer != null) {
                    showCallDialog(detail.customer.defeatInfo.phone);
                }
                break;
            case R.id.visit_btn:
                openVisit(false);
                break;
            case R.id.audit_btn:
                // The audit button has two roles: for an audited record it opens the visit detail
                // by lostNumber, otherwise it asks for a remark and submits the audit when it is
                // confirmed.
                if (detail.customer.defeatInfo.isAudit()) {
                    Intent intent = new Intent(this, DefeatVisitDetailActivity.class);
                    intent.putExtra("lostNumber", detail.customer.defeatInfo.lostNumber);
                    startActivity(intent);
                } else {
                    new AuditInputDialog(this) {
                        @Override
                        protected void onConfirm(String remark) {
                            submitAudit(remark);
                        }
                    }.showDialog();
                }
                break;
        }
    }

    /**
     * isCall is false for a button tap, so the page opens even with a duration of 0; after a call
     * it is true. The duration is looked up from the call log for the customer's phone and lostId.
     */
    private void openVisit(boolean isCall) {
        DefeatInfo info = detail.customer.defeatInfo;
        int duration = CallLogManager.getOrderCallDuration(info.phone, 5, info.lostId);

        // after a call, only open the visit page if the call actually connected
        if (isCall && duration <= 0) {
            return;
        }

        Intent intent = new Intent(this, DefeatVisitActivity.class);
        intent.putExtra("custName", info.customerName);
        intent.putExtra("phone", info.phone);
        intent.putExtra("consultantName", info.personName);
        intent.putExtra("lostNumber", info.lostNumber);
        intent.putExtra("phoneTime", duration);
        intent.putExtra("callWay", callWay);
        intent.putExtra("isCall", isCall);
        // Started for a result so that RESULT_OK from the visit page also closes this screen.
        startActivityForResult(intent, REQUEST_VISIT);
    }

    /**
     * Sends lostId with the fixed value "1" and the user's remark; on success it shows a toast and
     * finishes with RESULT_OK.
     */
    private void submitAudit(String remark) {
        getLoadingManager().show();
        getApiService().auditLost(lostId, "1", remark, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                ToastUtils.show(AuditDetailActivity.this, getString(R.string.success_audit));
                finishWithResultCode(RESULT_OK);
            }
        });
    }

    /**
     * The dialog offers only the customer's number; picking it stores the type and the CallPhone,
     * then requests the permissions.
     */
    private void showCallDialog(String custPhone) {
        TelephoneDialog dialog = new TelephoneDialog(this) {
            @Override
            protected void onPhoneSelected(int type, CallPhone callPhone) {
                super.onPhoneSelected(type, callPhone);
                callWay = type;
                AuditDetailActivity.this.callPhone = callPhone;
                PermissionUtils.requestPermissions(AuditDetailActivity.this, 1, permissions);
            }
        };
        dialog.setPhones(new String[]{custPhone});
        dialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        // The monitor is registered before dialing so that this activity receives the answer and
        // end events of the call it is about to start.
        PhoneCallMonitor.register(this, callPhone.phonex, this);
        NavigationUtils.callNumber(this, callPhone.phonex);
    }

    @Override
    public void onCallEnded(String s) {
        // Relies on onCallAnswered having created callInfo; the duration is then updated from the
        // call log.
        int duration = CallLogManager.syncCallDuration(this, callInfo, callPhone.phonex);
        // Only a positive synced duration opens the visit page; openVisit then reads the duration
        // again itself.
        if (duration > 0) {
            openVisit(true);
        }
    }

    @Override
    public void onCallAnswered(String s) {
        // Records the answer time in milliseconds together with lostId, copies callId and callWay
        // from the selection, and stores the record through createOrUpdate.
        callInfo = new CallInfo(callPhone.phonen,
                System.currentTimeMillis(), lostId, 5, 1);
        callInfo.callId = callPhone.callId;
        callInfo.callWay = callWay;
        new MessageDao<CallInfo>(CallInfo.class).newBatch().createOrUpdate(callInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and any non-OK result, leave this screen open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_VISIT) {
            finishWithResultCode(RESULT_OK);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown so that no call events reach a destroyed activity.
        PhoneCallMonitor.unregister(this);
        super.onDestroy();
    }
}
