/*
 * Lets a web page start phone calls, record them and query their talk time. A call request either
 * opens a dialog to choose the number and call way or uses the number directly, then asks for call
 * and call-log permissions. The host activity must forward its permission and activity results to
 * handlePermissionResult and handleActivityResult; the permission result starts monitoring and
 * dialing. The monitor reports answer and end through the CallStateListener methods, which save a
 * CallInfo, sync its duration from the call log and notify the host. The fields callPhone,
 * callWay, orderId and orderType carry one call's context from request to callbacks, so each new
 * request overwrites them.
 */
package com.dornemex.ats.serviceassistant.general.html.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.dornemex.ats.serviceassistant.common.dao.MessageDao;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.EventBusHelper;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.SaleAssistantActivity;
import com.dornemex.ats.serviceassistant.general.telephone.CallLogManager;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneCallMonitor;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneReceiver;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallInfo;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCallBridge implements PhoneReceiver.CallStateListener {

    /**
     * Request codes come back through handleActivityResult and handlePermissionResult;
     * REQUEST_QUERY_DURATION is used by the permission request in queryDurationWithPhone.
     */
    public static final int REQUEST_CALL_PHONE = 11;

    public static final int REQUEST_QUERY_DURATION = 12;

    private String[] permissions = {
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG
    };

    private Activity activity;

    /**
     * Bound to the constructing thread's looper; startCallTracking posts registration and dialing
     * to it.
     */
    private Handler handler = new Handler();

    private int callWay;

    private CallPhone callPhone;

    private CallInfo callInfo;

    private String orderId;

    private int orderType;

    private TelephoneDialog fixCallDialog;

    public PhoneCallBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void call(String number) {
        // The choice dialog appears only on the official server when
        // StringUtils.compareVersion("2.4.0", app key) is not positive. Otherwise the number fills
        // both fields of a CallPhone and permissions are requested at once.
        if (AppPrefs.isOfficialServer() && StringUtils.compareVersion("2.4.0", AppPrefs.getAppKey()) <= 0) {
            TelephoneDialog dialog = new TelephoneDialog(activity) {

                @Override
                protected void onPhoneSelected(int callWay, CallPhone phone) {
                    super.onPhoneSelected(callWay, phone);
                    PhoneCallBridge.this.callWay = callWay;
                    callPhone = phone;
                    // Dialing does not start here; it follows from handlePermissionResult.
                    PermissionUtils.requestPermissions(activity, REQUEST_CALL_PHONE, permissions);
                }

            };
            dialog.setPhones(new String[]{number});
            dialog.show();
        } else {
            callPhone = new CallPhone(number, number);
            PermissionUtils.requestPermissions(activity, REQUEST_CALL_PHONE, permissions);
        }
    }

    @JavascriptInterface
    public void fixCall(String param) {
        // Kept in a field because onCallEnded saves the record through it when the call way is 0.
        fixCallDialog = new TelephoneDialog(activity) {

            @Override
            protected void onPhoneSelected(int callWay, CallPhone phone) {
                super.onPhoneSelected(callWay, phone);
                PhoneCallBridge.this.callWay = callWay;
                callPhone = phone;
                PermissionUtils.requestPermissions(activity, REQUEST_CALL_PHONE, permissions);
            }

        };
        // Needs the string keys TEL, TYPE, ID and CUSTID. On a JSONException the trace is printed
        // and the dialog is not shown, but orderId is already updated if the failure comes after
        // ID.
        try {
            JSONObject json = new JSONObject(param);
            String number = json.getString("TEL");
            fixCallDialog.setPhones(new String[]{number});
            fixCallDialog.setBillType(json.getString("TYPE"));
            orderId = json.getString("ID");
            fixCallDialog.setOrderId(orderId);
            fixCallDialog.setMemberId(json.getString("CUSTID"));
            fixCallDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The order context is stored before delegating; call(String) leaves these fields as they are.
     */
    @JavascriptInterface
    public void call(String number, int orderType, String orderId) {
        this.orderType = orderType;
        this.orderId = orderId;
        call(number);
    }

    private void startCallTracking() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The monitor is registered on phonex before dialing, so the listener is in place
                // when the call state changes; the records use phonen.
                PhoneCallMonitor.register(activity, callPhone.phonex, PhoneCallBridge.this);
                NavigationUtils.callNumberForResult(activity, callPhone.phonex, REQUEST_CALL_PHONE);
            }
        });
    }

    @Override
    public void onCallAnswered(String number) {
        // The answer time becomes callInfo.date, which onCallEnded formats as the start time. The
        // record takes the order context and call way from the current request.
        callInfo = new CallInfo(callPhone.phonen,
                System.currentTimeMillis(),
                orderId, orderType, 1);
        callInfo.callId = callPhone.callId;
        callInfo.callWay = callWay;
        new MessageDao<>(CallInfo.class).newBatch().createOrUpdate(callInfo);
    }

    @Override
    public void onCallEnded(String number) {
        // Continues only when syncCallDuration returns a positive value. The duration is then read
        // per order when orderType is positive and orderId is non-empty, and per number otherwise.
        if (CallLogManager.syncCallDuration(activity, callInfo, callPhone.phonex) > 0) {
            int duration;
            if (orderType > 0 && !TextUtils.isEmpty(orderId)) {
                duration = CallLogManager.getOrderCallDuration(callPhone.phonen, orderType, orderId);
            } else {
                duration = CallLogManager.getCallDuration(callPhone.phonen);
            }
            if (duration > 0) {
                // A SaleAssistantActivity host only has its title layout adjusted. Any other host
                // is cast to EasSaleAssistantActivity: orderType 1 reports the finished call with
                // its duration, and other types call arouseJumpPage with the call id and start
                // time.
                if (activity instanceof SaleAssistantActivity) {
                    ((SaleAssistantActivity) activity).adjustTitleLayoutForStatusBar();
                } else {
                    String startTime = DateTimeUtils.formatTimestamp(callInfo.date, "yyyy-MM-dd HH:mm:ss");
                    if (orderType == 1) {
                        ((EasSaleAssistantActivity) activity).notifyPhoneCallEnd(orderId, callWay, callInfo.callId,
                                startTime, duration);
                    } else {
                        ((EasSaleAssistantActivity) activity).arouseJumpPage(callWay, callInfo.callId, startTime);
                    }
                }
            }
            // The dialog stores the record only when it came from fixCall and the chosen call way
            // is 0.
            if (fixCallDialog != null && callPhone != null && callWay == 0) {
                fixCallDialog.saveCallRecord(callPhone, callInfo);
            }
        }
    }

    /**
     * Removes the monitor registration made in startCallTracking, if an activity is held.
     */
    public void stopCallTracking() {
        if (activity != null) {
            PhoneCallMonitor.unregister(activity);
        }
    }

    /**
     * Marks the stored record as followed up on a pool thread and returns at once; an unknown id
     * is ignored.
     */
    @JavascriptInterface
    public void getFollowupSuccess(String callRecordId) {
        final MessageDao dao = new MessageDao<>(CallInfo.class);
        AppFileUtils.threadPool.submit(
                new Runnable() {
                    @Override
                    public void run() {
                        CallInfo callInfo = (CallInfo) dao.queryById(callRecordId);
                        if (callInfo != null) {
                            callInfo.isFollow = 1;
                            new MessageDao<>(CallInfo.class).newBatch().createOrUpdate(callInfo);
                        }
                    }
                }
        );
    }

    @JavascriptInterface
    public void getFollowupSuccess(String callRecordId, int orderType, String orderId) {
        final MessageDao dao = new MessageDao<>(CallInfo.class);
        AppFileUtils.threadPool.submit(
                new Runnable() {
                    @Override
                    public void run() {
                        CallInfo callInfo = (CallInfo) dao.queryById(callRecordId);
                        if (callInfo != null) {
                            if (callInfo.orderType == orderType && orderId != null &&
                                    orderId.equals(callInfo.orderId)) {
                                callInfo.isFollow = 1;
                                new MessageDao<>(CallInfo.class).newBatch().createOrUpdate(callInfo);
                            }
                        }
                    }
                }
        );
    }

    @JavascriptInterface
    public int queryDurationWithPhone(String number) {
        int duration = CallLogManager.getCallDuration(number);
        Log.d("H5", String.valueOf(duration));
        return duration;
    }

    @JavascriptInterface
    public String queryDurationWithPhone(String number, int orderType, String orderId) {
        // With no record, returns "0" when compareVersion("2.4.0", app key) is positive and null
        // otherwise.
        CallInfo callInfo = CallLogManager.findCallInfo(number);
        if (callInfo == null) {
            if (StringUtils.compareVersion("2.4.0", AppPrefs.getAppKey()) > 0) {
                return "0";
            } else {
                return null;
            }
        }
        int duration = 0;
        // Duration stays 0 unless the record is not yet followed up and belongs to this order;
        // then isNormal 0 gives the stored duration, and any other value means the duration must
        // be read again from the call log.
        if (callInfo.isFollow == 0 && orderType == callInfo.orderType && orderId != null &&
                orderId.equals(callInfo.orderId)) {
            if (callInfo.isNormal == 0) {
                duration = callInfo.duration;
            } else {
                duration = -1;
            }
        }
        if (duration == -1) {//需要重新获取duration
            // When the permissions are not yet held, the thread waits in EventBusHelper.await for
            // a signal before matching the call log.
            PermissionUtils.requestPermissions(activity, REQUEST_QUERY_DURATION, permissions);
            if (!PermissionUtils.hasPermissions(activity, permissions)) {
                EventBusHelper.await(this);
            }
            duration = CallLogManager.matchOrderCallLog(activity, number, orderType, orderId);
        }
        // Under the same version test the bare duration is returned as text; otherwise a JSON
        // object is built, and a followed-up record reports CALLWAY and TALKTIME as 0.
        if (StringUtils.compareVersion("2.4.0", AppPrefs.getAppKey()) > 0) {
            Log.d("H5", String.valueOf(duration));
            return String.valueOf(duration);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                if (callInfo.isFollow == 1) {
                    jsonObject.put("CALLWAY", 0);
                    jsonObject.put("TALKTIME", 0);
                } else {
                    jsonObject.put("CALLWAY", callInfo.callWay);
                    jsonObject.put("CALLID", callInfo.callId);
                    jsonObject.put("STARTTIME", DateTimeUtils.formatTimestamp(callInfo.date, "yyyy-MM-dd HH:mm:ss"));
                    // ENDTIME is the start plus the duration in seconds; for example, 90 seconds
                    // puts it 90000 ms after STARTTIME.
                    jsonObject.put("ENDTIME", DateTimeUtils.formatTimestamp(callInfo.date + duration * 1000, "yyyy-MM-dd HH:mm:ss"));
                    jsonObject.put("TALKTIME", duration);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }

    @JavascriptInterface
    public String getCallRecord(int type) {
        // Returns the JSON text CallLogManager builds for the given type.
        return CallLogManager.getCallInfoJson(activity, type);
    }

    /**
     * Returning from the dialer under REQUEST_CALL_PHONE signals any thread waiting on this
     * bridge; other request codes are ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CALL_PHONE:
                EventBusHelper.signal(this);
                break;
        }
    }

    /**
     * For REQUEST_CALL_PHONE it starts tracking and dialing without checking the permissions
     * argument; other request codes do nothing.
     */
    public void handlePermissionResult(int requestCode, String[] permissions) {
        switch (requestCode) {
            case REQUEST_CALL_PHONE:
                startCallTracking();
                break;
        }
    }


}
