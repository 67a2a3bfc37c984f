/*
 * Exposes phone dialing, call-log lookup and stored call data to a WebView page through
 * @JavascriptInterface methods. A call request stores the number and optional member id in fields,
 * then either dials at once or requests the three call permissions. The host activity must forward
 * permission results, and activity results for code 11, to this service;
 * onRequestPermissionsResult resumes the same dial path. Dialing lazily registers one
 * PhoneReceiver on the activity, whose end-of-call listener records the call and may call
 * arouseJumpPage. unregister detaches that receiver.
 */
package com.dornemex.ats.serviceassistant.presale.serve;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.provider.CallLog;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.db.BaseRemindDBAccess;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtil;
import com.dornemex.ats.serviceassistant.common.utils.LauncherUtil;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.TheadUtil;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtil;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneReceiver;
import com.dornemex.ats.serviceassistant.message.CallInfoService;
import com.dornemex.ats.serviceassistant.message.entity.CallInfo;
import com.dornemex.ats.serviceassistant.presale.NewSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.presale.SaleAssistantActivity;

public class WebContactsService {

    /**
     * Used for both the dial permission request and the dial activity; checkSelfRequestCode claims
     * only this code.
     */
    public static final int REQUEST_CODE_CALL = 11;
    /**
     * Used only when getCallRecord requests READ_CALL_LOG; checkSelfRequestCode does not match it.
     */
    public static final int REQUEST_CODE_CALL_RECORD = 12;
    private Activity activity;
    private PhoneReceiver receiver;
    /**
     * Bound to the looper of the thread that constructs the service. getGrantedCall posts through
     * it, so the receiver and dial launch run there and not on the thread that delivers JavaScript
     * bridge calls.
     */
    private Handler handler = new Handler();

    /**
     * phone and memberId are kept between call() and the permission callback, so a dial can resume
     * after the user grants access.
     */
    private String phone;
    private String memberId;
    private CallInfo callInfo;
    /**
     * All three permissions must be granted before dialing; onRequestPermissionsResult stops the
     * flow if any one is refused.
     */
    private String[] callPermissions =
            {
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CALL_LOG
            };

    public WebContactsService(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void call(String phone){
        this.phone=phone;
        // Clearing memberId keeps a value from an earlier two-argument call from reaching
        // arouseJumpPage.
        this.memberId=null;
        // When permissions are missing, dialing waits for onRequestPermissionsResult, which calls
        // getGrantedCall using the fields set above.
        if(PermissionUtils.hasPermissions(activity, callPermissions)){
            getGrantedCall();
        }else{
            PermissionUtils.requestPermissions(activity, REQUEST_CODE_CALL, callPermissions);
        }
    }

    @JavascriptInterface
    public void call(String phone, String memberId) {
        this.phone = phone;
        // Same flow as the one-argument form; here memberId is kept for the
        // NewSaleAssistantActivity listener.
        this.memberId = memberId;
        if (PermissionUtils.hasPermissions(activity, callPermissions)) {
            getGrantedCall();
        } else {
            PermissionUtils.requestPermissions(activity, REQUEST_CODE_CALL, callPermissions);
        }
    }

    private void getGrantedCall() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The receiver is created and registered only once per service. Later calls reuse
                // it and only change its phone number, so the listener chosen on the first dial
                // stays in place.
                if (receiver == null) {
                    receiver = new PhoneReceiver();
                    // For any other activity type no listener is set, so ended calls are not
                    // recorded by this service.
                    if (activity instanceof SaleAssistantActivity) {
                        final SaleAssistantActivity assistantActivity = (SaleAssistantActivity) activity;
                        receiver.setListener(new PhoneReceiver.CallStateListener() {
                            @Override
                            public void onCallAnswered(String phoneNum) {
                            }

                            @Override
                            public void onCallEnded(String phoneNum) {
                                // The call is stored first and its value is read back afterwards;
                                // only a result above 0 triggers arouseJumpPage, so a result of 0
                                // skips it.
                                CallInfoService.addOrUpdateCallInfo(activity, phoneNum);
                                if (CallInfoService.getCallInfo(phoneNum) > 0) {
                                    assistantActivity.arouseJumpPage();
                                }
                            }
                        });
                    }else if (activity instanceof NewSaleAssistantActivity) {
                        final NewSaleAssistantActivity assistantActivity = (NewSaleAssistantActivity) activity;
                        receiver.setListener(new PhoneReceiver.CallStateListener() {
                            @Override
                            public void onCallAnswered(String phoneNum) {
                            }

                            @Override
                            public void onCallEnded(String phoneNum) {
                                CallInfoService.addOrUpdateCallInfo(activity, phoneNum);
                                if (CallInfoService.getCallInfo(phoneNum) > 0) {
                                    // memberId is read from the field when the call ends, not when
                                    // the listener was built, so it follows the most recent
                                    // call().
                                    assistantActivity.arouseJumpPage(memberId);
                                }
                            }
                        });
                    }
                    // Registration ties the receiver to this activity until unregister() is
                    // called.
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
                    filter.addAction("android.intent.action.PHONE_STATE");
                    activity.registerReceiver(receiver, filter);
                }
                // The receiver reports the end of a call only for the number it is given.
                receiver.setPhoneNumber(phone);
                // If the dial activity cannot be started, stopWait is called here instead of
                // waiting for onActivityResult with REQUEST_CODE_CALL.
                boolean result=LauncherUtil.startCallTelephonyActivity(activity, phone, REQUEST_CODE_CALL);
                if(!result){
                    TheadUtil.stopWait(WebContactsService.this);
                }
            }
        });
    }

    public void unregister(){
        // Does nothing if no call has yet created and registered the receiver.
        if(activity!=null&&receiver!=null){
            activity.unregisterReceiver(receiver);
        }
    }

    @JavascriptInterface
    public void getFollowupSuccess(final String phone) {
        final BaseRemindDBAccess dbAccess = new BaseRemindDBAccess<>(CallInfo.class);
        // The lookup and update run on CommonUtil.executor, so the JavaScript caller returns
        // immediately; if no CallInfo is stored under the phone key, nothing changes.
        CommonUtil.executor.submit(new Runnable() {
            @Override
            public void run() {
                callInfo = (CallInfo) dbAccess.get(phone);
                if (callInfo != null) {
                    // Sets isFollow to 1 and writes the whole record back with addOrUpdate.
                    callInfo.isFollow = 1;
                    new BaseRemindDBAccess<>(CallInfo.class).edit().addOrUpdate(callInfo);
                }
            }
        });
    }

    @JavascriptInterface
    public int queryDurationWithPhone(String phoneNum) {
        // Returns the int that CallInfoService keeps for the number; addOrUpdateCallInfo fills it
        // when a call ends.
        int duration = CallInfoService.getCallInfo(phoneNum);
        Log.d("H5", String.valueOf(duration));
        return duration;
    }

    @JavascriptInterface
    public Call getCallRecord(String phone) {
        // Without READ_CALL_LOG the method requests it and returns null at once, so the page must
        // call again after access is granted.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermissions(activity, REQUEST_CODE_CALL_RECORD, new String[]{Manifest.permission.READ_CALL_LOG});
            return null;
        } else {
            // Matches the exact number and only missed calls, newest first by the default call-log
            // order; " limit 1" is appended to the sort clause to keep a single row.
            Cursor cursor = activity.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE},
                    CallLog.Calls.NUMBER + "=? and " + CallLog.Calls.TYPE  + "=" + CallLog.Calls.MISSED_TYPE, new String[]{phone}, CallLog.Calls.DEFAULT_SORT_ORDER + " limit 1");
            try {
                if (cursor.moveToFirst()) {
                    Call call = new Call();
                    // Columns are read by position, so these indexes must follow the projection
                    // order: id, number, date, duration, type.
                    call.id = cursor.getInt(0);
                    call.number = cursor.getString(1);
                    call.date = cursor.getString(2);
                    call.duration = cursor.getInt(3);
                    call.type = cursor.getInt(4);
                    return call;
                } else {
                    return null;
                }
            } finally {
                // Closing in finally releases the cursor on both the found and the not-found
                // return.
                cursor.close();
            }
        }
    }

    /**
     * Only REQUEST_CODE_CALL is handled; resultCode and data are ignored, and the wait on this
     * service is released.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CALL) {
            TheadUtil.stopWait(this);
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A single denied permission shows a toast and drops the pending dial; the stored phone is
        // dialed only when every entry is granted, and an empty result array counts as all
        // granted.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showShort(activity, R.string.not_permission_tip);
                return;
            }
        }
        getGrantedCall();
    }

    /**
     * Lets the host route results: only 11 is claimed, not REQUEST_CODE_CALL_RECORD.
     */
    public boolean checkSelfRequestCode(int requestCode) {
        return requestCode == REQUEST_CODE_CALL;
    }

    /**
     * 通话记录（未接来电）
     */
    public class Call {
        /**
         * id has no getter, so the page can read only number, date, duration and type.
         */
        private int id;
        private String number;
        /**
         * The call-log DATE column read as text, i.e. epoch milliseconds as a decimal string.
         */
        private String date;
        private int duration;
        private int type;

        @JavascriptInterface
        public String getNumber() {
            return number;
        }

        @JavascriptInterface
        public String getDate() {
            return date;
        }

        @JavascriptInterface
        public int getDuration() {
            return duration;
        }

        @JavascriptInterface
        public int getType() {
            return type;
        }


    }
}
