/*
 * Lets the user pick one of several phone numbers and call it either as a personal call or through
 * a work number obtained from the server, then records the call. show and onClick settle
 * selectedPhone, and onCreate decides whether the work option appears. Both buttons end in
 * placeCall, which stores callWay and currentCall, dismisses the sheet and hands the number to
 * onPhoneSelected. As a CallStateListener, onCallAnswered creates and saves callInfo, and
 * onCallEnded fills in its duration from the call log, so placeCall and onCallAnswered must run
 * before onCallEnded.
 */
package com.dornemex.ats.serviceassistant.general.telephone;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.ServiceApi;
import com.dornemex.ats.serviceassistant.common.dao.MessageDao;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallInfo;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

public class TelephoneDialog extends BottomSheetDialog implements DialogInterface.OnClickListener ,PhoneReceiver.CallStateListener {
    private Activity activity;

    @BindView(R.id.phone_tv)
    protected TextView phoneTv;
    @BindView(R.id.hint_tv)
    protected TextView hintTv;
    @BindView(R.id.job_call_tv)
    protected TextView jobCallTv;
    @BindView(R.id.line1)
    protected View line1;
    @BindView(R.id.line2)
    protected View line2;
    @BindView(R.id.person_call_tv)
    protected TextView personCallTv;

    /**
     * Must be set through setPhones before show(), which reads its length.
     */
    private String phoneNumbers[];

    /**
     * 选中的电话号码
     */
    private String selectedPhone;

    /**
     * Holds 0 for a personal call and 1 for a work call, as passed to placeCall; onCallEnded uses
     * it to decide whether to post the record.
     */
    private int callWay;

    private String orderId;
    private String memberId;
    private String billType;
    private String billId;
    /**
     * For a work call this is the CallPhone returned by getCallPhone, and for a personal call one
     * built from selectedPhone; both listener callbacks read it.
     */
    private CallPhone currentCall;
    /**
     * Created in onCallAnswered and passed by onCallEnded to syncCallDuration, which needs it
     * non-null.
     */
    private CallInfo callInfo;

    public TelephoneDialog(@NonNull Activity context) {
        super(context);
        this.activity = context;
        setOwnerActivity(context);
    }

    public void setPhones(@NonNull String... phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The member (customer) the call is made to.
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_telephone);
        ButterKnife.bind(this);

        // The work option is offered only when there is a current user with a workNumber. On the
        // official server, comparing "2.4.0" with AppPrefs.getAppKey() must also give at most
        // zero.
        User user = AppPrefs.getCurrentUser();
        if (user != null) {

            hintTv.setText("仅本机号码为 " + user.phone + " 时，才能使用工作号呼叫");

            if (AppPrefs.isOfficialServer()) {
                updateCallButtons(StringUtils.compareVersions("2.4.0", AppPrefs.getAppKey()) <= 0 && !TextUtils.isEmpty(user.workNumber));
            } else {
                updateCallButtons(!TextUtils.isEmpty(user.workNumber));
            }
        } else {
            updateCallButtons(false);
        }

    }

    /**
     * With work calls available, only phoneTv's text is set. Otherwise the work row, hint and
     * dividers are hidden, and personCallTv alone shows the number on a white background.
     */
    private void updateCallButtons(boolean workCallAvailable) {
        if (workCallAvailable) {
            phoneTv.setText("呼叫：" + selectedPhone);
        } else {
            phoneTv.setVisibility(View.GONE);
            jobCallTv.setVisibility(View.GONE);
            hintTv.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            personCallTv.setText(selectedPhone);
            personCallTv.setBackgroundResource(R.drawable.shape_white);
        }
    }

    @Override
    public void show() {
        // A single number skips the chooser and opens the sheet directly. With several numbers, or
        // an empty array, a list dialog opens with this dialog as its click listener, and onClick
        // continues from there.
        if (phoneNumbers.length == 1) {
            selectedPhone = phoneNumbers[0];
            super.show();
        } else {
            DialogShareHelper.showListDialog(getContext(), phoneNumbers, this);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes phoneNumbers. A user without a workNumber never sees the sheet, because
        // the personal call is placed at once.
        selectedPhone = phoneNumbers[which];
        if (TextUtils.isEmpty(AppPrefs.getCurrentUser().workNumber)) {
            onClickPersonCall();
        } else {
            super.show();
        }
    }

    @OnClick(R.id.job_call_tv)
    protected void onClickJobCall() {
        requestJobCall();
    }

    @OnClick(R.id.person_call_tv)
    protected void onClickPersonCall() {
        // A personal call uses the chosen number for both CallPhone arguments.
        placeCall(0, new CallPhone(selectedPhone, selectedPhone));
    }

    @OnClick(R.id.cancel_tv)
    protected void onClickCancel() {
        dismiss();
    }

    protected void placeCall(int callWay, CallPhone phone) {
        CallInfo info = new CallInfo();
        info.callWay = callWay;
        this.callWay = callWay;
        this.currentCall = phone;
        // Work calls are posted to the server at once with a fresh CallInfo. Personal calls are
        // posted later from onCallEnded, once the duration is known.
        if (callWay == 1) {
            saveCallRecord(phone, info);
        }
        dismiss();
        onPhoneSelected(callWay, phone);
    }

    /**
     * Called with the call way (0 personal, 1 work) and the number to dial once the user has
     * chosen; the owner dials it. Does nothing here.
     */
    protected void onPhoneSelected(int callWay, CallPhone phone) {
    }

    /**
     * Does anything only when the owner activity is a BaseActivity2, whose loading manager shows
     * progress. The server is asked for a CallPhone for selectedPhone, and a successful reply
     * places a work call with it.
     */
    private void requestJobCall() {
        if (getOwnerActivity() instanceof BaseActivity2) {
            final BaseActivity2 activity = (BaseActivity2) getOwnerActivity();
            activity.getLoadingManager().showProgress();
            ServiceApi api = ApiConfig.newBuilder().builder().create(ServiceApi.class);
            api.getCallPhone(AppPrefs.getEasUrl(), selectedPhone, new BaseResponseListener<CallPhone>(activity) {
                @Override
                protected void onSucceed(CallPhone callPhone, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(callPhone, cache, noCache, tag);
                    placeCall(1, callPhone);
                }
            });
        }
    }

    /**
     * Posts nothing on the official server or without an orderId. Start and end times use the
     * yyyy-MM-dd HH:mm:ss format, and the end is the start plus duration seconds; for example, a
     * 30-second call ends 30000 ms after info.date.
     */
    public void saveCallRecord(@NonNull CallPhone phone, @NonNull CallInfo info) {
        if (AppPrefs.isOfficialServer() ||
                TextUtils.isEmpty(orderId)) {
            return;
        }

        if (getOwnerActivity() instanceof BaseActivity2) {
            final BaseActivity2 activity = (BaseActivity2) getOwnerActivity();

            String endTime = DateTimeUtils.formatTimestamp(
                    info.date + info.duration * 1000,
                    "yyyy-MM-dd HH:mm:ss");

            ServiceApi api = ApiConfig.newBuilder().builder().create(ServiceApi.class);
            api.saveCallRecord(
                    phone.callId,
                    orderId,
                    billType,
                    billId,
                    selectedPhone,
                    info.callWay,
                    info.duration,
                    DateTimeUtils.formatTimestamp(info.date, "yyyy-MM-dd HH:mm:ss"),
                    endTime,
                    new BaseResponseListener<RE.Common>(activity) {
                        @Override
                        protected void showError(int code, String text) {
                            super.showError(code, text);
                        }
                    });
        }
    }

    @Override
    public void onCallEnded(String phoneNumber) {
        // currentCall.phonex is the number searched in the call log, and the lookup may retry for
        // about two seconds before the record is posted.
        CallLogManager.syncCallDuration(activity, callInfo, currentCall.phonex);
        if (callWay == 0) {
            saveCallRecord(currentCall, callInfo);
        }

    }

    @Override
    public void onCallAnswered(String phoneNumber) {
        // callId and callWay are copied from the call chosen in placeCall, and the record is saved
        // before the call ends.
        callInfo = new CallInfo(currentCall.phonen, System.currentTimeMillis(), billType, 0, 1);
        callInfo.callId = currentCall.callId;
        callInfo.callWay = callWay;
        (new MessageDao<CallInfo>(CallInfo.class)).newBatch().createOrUpdate(callInfo);
    }


    /**
     * Bill categories, each pairing the code string returned by getKey with the display label
     * returned by getValue.
     */
    public enum BillType {
        /**
         * 行动计划
         */
        PLANFOLLOW("PLANFOLLOW", "行动计划"),
        /**
         * 线索
         */
        OPPORTUNITYFOLLOW("OPPORTUNITYFOLLOW", "线索"),
        /**
         * 意向客户
         */
        CUSTOMER("CUSTOMER", "意向客户"),
        /**
         * 试乘试驾
         */
        TESTDRIVE("TESTDRIVE", "试乘试驾"),
        /**
         * 来店登记
         */
        ARRIVAL("ARRIVAL", "来店登记"),
        /**
         * 整车销售
         */
        AUTOSALE("AUTOSALE", "整车销售"),
        /**
         * 已成交客户
         */
        MEMBER("MEMBER", "已成交客户"),
        /**
         * 维修开单
         */
        REPAIR("REPAIR", "维修开单"),
        /**
         * 快捷开单
         */
        QUICKREPAIR("QUICKREPAIR", "快捷开单"),
        /**
         * 维修报价单
         */
        QUOTATION("QUOTATION", "维修报价单"),
        /**
         * 救援管理
         */
        RESCUE("RESCUE", "救援管理"),
        /**
         * 预约管理
         */
        REPAIRBOOKING("REPAIRBOOKING", "预约管理"),
        /**
         * 未交车列表
         */
        NDELIVERYLIST("NDELIVERYLIST", "未交车列表"),
        /**
         * 已交车列表
         */
        DELIVERYLIST("DELIVERYLIST", "已交车列表"),
        /**
         * 客户管理
         */
        MEMBERMANAGEMENT("MEMBERMANAGEMENT", "客户管理"),
        /**
         * 回访招揽
         */
        OFFERWAITING("OFFERWAITING", "回访招揽"),
        /**
         * 车间管理
         */
        WORKSHOPMANAGEMENT("WORKSHOPMANAGEMENT", "车间管理");


        String billType;
        String billName;

        BillType(String billType, String billName) {
            this.billName = billName;
            this.billType = billType;
        }

        public String getKey() {
            return billType;
        }

        public String getValue() {
            return billName;
        }
    }
}
