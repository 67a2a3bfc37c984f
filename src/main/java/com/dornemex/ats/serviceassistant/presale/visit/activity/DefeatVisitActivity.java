/*
 * Records a follow-up visit for a lost sale and submits it as a DefeatVisitDetail. Intent extras
 * fill the read-only fields. The user picks a result, a visit date, a visit way, a rank, a
 * customer owner and a remark. Call data starts from the device call log. When that call has
 * callWay 1 and a callId, loadCallRecord and pollHandler query the server every 200 ms until the
 * record has ended; this fills the phoneTime and startTime that showCallDuration displays and the
 * commit sends. Ranks load on the first tap when none are held, the owner comes back from a web
 * page through onActivityResult, and onDestroy with the destroyed flag ends the polling.
 */
package com.dornemex.ats.serviceassistant.presale.visit.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.click.SimpleTextWatcher;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.BaseBean;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.general.telephone.CallLogManager;
import com.dornemex.ats.serviceassistant.home.activity.MainActivity;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallInfo;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallRecord;
import com.dornemex.ats.serviceassistant.presale.entity.visit.DefeatVisitDetail;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 销售战败回访
 */
public class DefeatVisitActivity extends AssistantActivity {

    /**
     * Request code that onActivityResult matches to read the person chosen on the customer-owner
     * web page.
     */
    private static final int REQUEST_CUSTOMER_BELONG = 0x02;

    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.call_duration_tv)
    TextView callDurationTv;
    @BindView(R.id.date_tv)
    TextView startDateTv;
    @BindView(R.id.sale_counselor_value_tv)
    TextView saleCounselorValueTv;
    @BindView(R.id.sale_defeat_number_value_tv)
    TextView saleDefeatNumberValueTv;
    @BindView(R.id.follow_rb)
    RadioButton followRb;
    @BindView(R.id.abandon_rb)
    RadioButton abandonRb;
    @BindView(R.id.visit_date_value_tv)
    TextView visitDateValueTv;
    @BindView(R.id.visit_person_value_tv)
    TextView visitPersonValueTv;
    @BindView(R.id.customer_belong_value_tv)
    TextView customerBelongValueTv;
    @BindView(R.id.visit_rank_value_tv)
    TextView visitRankValueTv;
    @BindView(R.id.visit_way_rg)
    RadioGroup visitWayRg;
    @BindView(R.id.call_rb)
    RadioButton callRb;
    @BindView(R.id.visit_rb)
    RadioButton visitRb;
    @BindView(R.id.call_visit_rb)
    RadioButton callVisitRb;
    @BindView(R.id.come_visit_rb)
    RadioButton comeVisitRb;
    @BindView(R.id.test_drive_rb)
    RadioButton testDriveRb;
    @BindView(R.id.visit_content_et)
    WatcherEditText visitContentEt;
    @BindView(R.id.remark_words_tv)
    TextView remarkWordsTv;
    @BindView(R.id.commit_tv)
    TextView commitTv;

    /**
     * Rank options from listIntentLevels, null until the first load. An item's name is shown on
     * visitRankValueTv and its id is kept as that view's tag for the commit.
     */
    private List<BaseBean> rankList;
    /**
     * Call length in seconds. It starts from the "phoneTime" extra and is replaced by the server's
     * callTimes once the polled call has ended; the commit sends it only when it is positive.
     */
    private int phoneTime;
    /**
     * Set only when the local call has callWay 1 and a non-empty callId. It is the key for
     * loadCallRecord and is sent with the detail, so it stays null otherwise.
     */
    private String callId;
    /**
     * Call start as "yyyy-MM-dd HH:mm:ss". It comes from the local call-log date and is
     * overwritten by the server's startTime when polling finishes.
     */
    private String startTime;

    /**
     * Each message it handles starts another loadCallRecord, so the delayed messages sent from
     * that method form the polling loop.
     */
    private Handler pollHandler;

    /**
     * Set in onDestroy so that a message already being handled does not start a new request for a
     * closed screen.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defeat_visit);
        ButterKnife.bind(this);
        // Bound to the main looper, so each poll and the view updates that follow it run on the UI
        // thread.
        pollHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (destroyed) {
                    return;
                }
                loadCallRecord();
            }
        };
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Drops queued poll messages. Together with destroyed, this ends the loop that
        // loadCallRecord keeps alive.
        pollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        getTitleBar().setTitle(getString(R.string.eas_lost_visit_title));

        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        visitContentEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Caps the remark at 255 characters by cutting off the excess. The edit fires
                // afterTextChanged again, and that second pass only refreshes the counter. For
                // example, pasting 300 characters leaves 255, and the counter shows 255.
                if (s.length() > 255) {
                    s.delete(255, s.length());
                }
                remarkWordsTv.setText(getString(R.string.eas_remark_num_255_d, s.length()));
            }
        });
        return super.initView();
    }

    @Override
    public boolean showInitialData() {
        // Four fields are always required. Rank is marked separately in onCheckedChanged, only for
        // the follow result, which matches the checks in validateInput.
        ViewUtils.markRequiredField(findViewById(R.id.customer_type_tv));
        ViewUtils.markRequiredField(findViewById(R.id.visit_date_tv));
        ViewUtils.markRequiredField(findViewById(R.id.visit_way_tv));
        ViewUtils.markRequiredField(findViewById(R.id.remark_tv));
        Intent intent = getIntent();
        String custName = intent.getStringExtra("custName");
        String phone = intent.getStringExtra("phone");
        String consultantName = intent.getStringExtra("consultantName");
        String lostNumber = intent.getStringExtra("lostNumber");
        // A missing extra gives 0. That hides the call rows in showCallDuration and leaves
        // phoneTime off the submitted detail.
        phoneTime = intent.getIntExtra("phoneTime", 0);
        boolean isAudit = intent.getBooleanExtra("isAudit", false);
        boolean isCall = intent.getBooleanExtra("isCall", false);
        // Preselects the phone-visit way only when the caller reports a call that lasted more than
        // zero seconds.
        if (isCall && phoneTime > 0) {
            callVisitRb.setChecked(true);
        }
        // isAudit only chooses the commit label; both cases submit through auditLostCallback.
        if (isAudit) {
            commitTv.setText(getString(R.string.eas_commit_visit));
        } else {
            commitTv.setText(R.string.eas_audit_commit_visit);
        }
        nameTv.setText(custName);
        phoneTv.setText(phone);
        saleCounselorValueTv.setText(consultantName);
        saleDefeatNumberValueTv.setText(lostNumber);
        // The visit date defaults to today as yyyy-MM-dd text. The picker parses this text and the
        // commit reformats it.
        visitDateValueTv.setText(DateTimeUtils.formatDate(new Date(), "yyyy-MM-dd"));
        visitPersonValueTv.setText(AppPrefs.getUserName());
        CallInfo callInfo = CallLogManager.findCallInfo(phone);
        if (callInfo != null) {
            startTime = DateTimeUtils.formatTimestamp(callInfo.date, "yyyy-MM-dd HH:mm:ss");
            // Only a callWay 1 call with a callId is polled. Any other local call shows the
            // intent's phoneTime, with startTime taken from the call log.
            if (callInfo.callWay == 1 && !TextUtils.isEmpty(callInfo.callId)) {
                callId = callInfo.callId;
                loadCallRecord();
            } else {
                showCallDuration(phoneTime);
            }
        } else {
            // With no local call, startTime stays unset and only phoneTime decides whether the
            // call rows appear.
            showCallDuration(phoneTime);
        }
        return super.showInitialData();
    }

    /**
     * Shows or hides the parent rows of the duration and the start date together. For example, 95
     * shows both rows with formatDuration(95); 0 or a negative value hides both.
     */
    private void showCallDuration(int durationSec) {
        if (durationSec > 0) {
            ((View) callDurationTv.getParent()).setVisibility(View.VISIBLE);
            ((View) startDateTv.getParent()).setVisibility(View.VISIBLE);
            callDurationTv.setText(DateTimeUtils.formatDuration(durationSec));
            startDateTv.setText(DateTimeUtils.convertDateTimeFormat(startTime, "MM-dd HH:mm"));
        } else {
            ((View) callDurationTv.getParent()).setVisibility(View.GONE);
            ((View) startDateTv.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Runs when either result button changes, so the rank's required mark always follows the
     * current choice.
     */
    @OnCheckedChanged({R.id.follow_rb, R.id.abandon_rb})
    protected void onCheckedChanged() {
        if (followRb.isChecked()) {
            ViewUtils.markRequiredField(findViewById(R.id.visit_rank_tv));
        } else {
            ViewUtils.removeRequiredMark((TextView) findViewById(R.id.visit_rank_tv));
        }
    }

    @OnClick(R.id.visit_date_tv)
    protected void selectVisitDate() {
        DateTimePickerDialog dialog = new DateTimePickerDialog(this);
        dialog.hideTime();
        // Opens the picker on the date currently shown, not on today.
        dialog.setDate(DateTimeUtils.parseDate(visitDateValueTv.getText().toString(), "yyyy-MM-dd"));
        dialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar date) {
                visitDateValueTv.setText(DateTimeUtils.formatDate(date.getTime(), "yyyy-MM-dd"));
            }
        });
        dialog.show();
    }

    @OnClick(R.id.visit_rank_tv)
    protected void selectVisitRank() {
        // With no ranks held, it loads them instead. loadVisitRanks calls back into this method on
        // success, so a single tap still opens the list.
        if (rankList != null && rankList.size() > 0) {
            String[] items = new String[rankList.size()];
            for (int i = 0; i < rankList.size(); i++) {
                items[i] = rankList.get(i).name;
            }
            CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(this);
            dialogBuilder.setItems(items);
            dialogBuilder.setConfirmButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which indexes rankList, because items was built in the same order.
                    visitRankValueTv.setText(rankList.get(which).name);
                    visitRankValueTv.setTag(rankList.get(which).id);
                }
            });
            dialogBuilder.createDialog(2).show();
        } else {
            loadVisitRanks();
        }
    }

    // 通话未结束时，每 200ms 重新查询通话记录
    private void loadCallRecord() {
        // Only one request is pending at a time, because the next poll is scheduled only after a
        // successful response.
        getApiService().getCallRecord(AppPrefs.getEasUrl(), callId, new BaseResponseListener<CallRecord>(this) {
            @Override
            protected void onSucceed(CallRecord entity, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(entity, cache, noCache, tag);
                // An endTime above 0 means the call has finished. For example, callTimes 42 sets
                // phoneTime to 42 and makes the call rows visible.
                if (entity.endTime > 0) {
                    phoneTime = (int) entity.callTimes;
                    startTime = DateTimeUtils.formatTimestamp(entity.startTime, "yyyy-MM-dd HH:mm:ss");
                    showCallDuration(phoneTime);
                } else {
                    // The handler ignores the message code and polls again after 200 ms unless the
                    // screen has been destroyed.
                    pollHandler.sendEmptyMessageDelayed(0, 200);
                }
            }

            @Override
            protected void showError(int errorNo, String errorMsg) {
                super.showError(errorNo, errorMsg);
                // Failures stop polling and fall back to the intent's phoneTime.
                showCallDuration(phoneTime);
            }
        });
    }

    private void loadVisitRanks() {
        getLoadingManager().showLoading();
        getApiService().listIntentLevels(new DecoratorResponseListener<List<BaseBean>>(this) {
            @Override
            protected void onSucceed(List<BaseBean> entity, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(entity, cache, noCache, tag);
                // An empty or null result is stored as well, so the size check in selectVisitRank
                // makes a later tap load again.
                rankList = entity;
                // It calls back only for a non-empty list; calling back on an empty one would load
                // again without end.
                if (entity != null && !entity.isEmpty()) {
                    selectVisitRank();
                }
            }
        });
    }

    @OnClick(R.id.customer_belong_value_tv)
    protected void selectCustomerBelong() {
        Intent intent = new Intent(this, EasSaleAssistantActivity.class);
        // Appends the current lost-sale number so that the page receives it as LOSTNUMBER.
        String params = "&FROMNATIVE=approve&LOSTNUMBER=" + saleDefeatNumberValueTv.getText().toString();
        intent.putExtra("url", UrlConstants.buildUrl(1, "consultant.html", params));
        startActivityForResult(intent, REQUEST_CUSTOMER_BELONG);
    }

    @OnClick(R.id.commit_tv)
    public void onViewClicked() {
        // Checks the input first, so an invalid form neither shows the loading indicator nor sends
        // a request.
        if (validateInput()) {
            getLoadingManager().showLoading();
            DefeatVisitDetail detail = new DefeatVisitDetail();
            detail.startTime = startTime;
            // When phoneTime is not positive, the detail keeps its default phoneTime.
            if (phoneTime > 0) {
                detail.phoneTime = phoneTime;
            }
            detail.callId = callId;
            // The result code is the tag of the checked result button. validateInput has already
            // ensured that one of the two is checked.
            detail.results = (String) (followRb.isChecked() ? followRb : abandonRb).getTag();
            // Converts the shown yyyy-MM-dd date into the yyyy-MM-dd HH:mm:ss form that the
            // request carries.
            detail.bizDate = DateTimeUtils.reformatDate(visitDateValueTv.getText().toString(), "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
            // The visit way is the tag of the group's checked button. validateInput has already
            // required one of the five way buttons to be checked.
            detail.followType = (String) findViewById(visitWayRg.getCheckedRadioButtonId()).getTag();
            detail.remark = visitContentEt.getText().toString();
            // This tag is null when abandon was chosen and no rank was picked.
            detail.oppoStageId = (String) visitRankValueTv.getTag();
            // Null until a person comes back from the customer-owner page; validateInput does not
            // check it.
            detail.lostVestId = (String) customerBelongValueTv.getTag();
            detail.lostNumber = saleDefeatNumberValueTv.getText().toString();
            getApiService().auditLostCallback(detail, new BaseResponseListener<RE.Common>(this) {
                @Override
                protected void onSucceed(RE.Common entity, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(entity, cache, noCache, tag);
                    // On success it shows a toast, returns RESULT_OK to the caller and posts a
                    // refresh event for the workbench.
                    ToastUtils.showSuccess(DefeatVisitActivity.this, getString(R.string.success_submit));
                    finishWithResultCode(RESULT_OK);
                    EventBus.getDefault().post(new MainActivity.WorkBenchRefreshEvent(true));
                }
            });
        }
    }

    /**
     * Runs the checks in order, shows a toast for the first one that fails and returns false. It
     * returns true only when every check passes.
     */
    private boolean validateInput() {
        if (!followRb.isChecked() && !abandonRb.isChecked()) {
            ToastUtils.showError(this, "回访结果不能为空");
            return false;
        }
        if (!callRb.isChecked() && !visitRb.isChecked() && !callVisitRb.isChecked() && !comeVisitRb.isChecked() && !testDriveRb.isChecked()) {
            ToastUtils.showError(this, "回访方式不能为空");
            return false;
        }
        // Rank is required only for the follow result, matching the mark that onCheckedChanged
        // sets.
        if (followRb.isChecked() && TextUtils.isEmpty(visitRankValueTv.getText())) {
            ToastUtils.showError(this, "回访定级不能为空");
            return false;
        }
        if (TextUtils.isEmpty(visitContentEt.getText())) {
            ToastUtils.showError(this, "回访内容不能为空");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the current customer owner unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CUSTOMER_BELONG:
                    // PERSONNAME is displayed, and PERSONID becomes the tag that the commit sends
                    // as lostVestId.
                    String personId = data.getStringExtra("PERSONID");
                    String personName = data.getStringExtra("PERSONNAME");
                    customerBelongValueTv.setText(personName);
                    customerBelongValueTv.setTag(personId);
                    break;
                default:
                    break;
            }
        }
    }
}
