/*
 * Works out how long a tracked outgoing call lasted by reading the device call log, and keeps the
 * result in CallInfo records that are saved through MessageDao and looked up with the phone number
 * as id. syncCallDuration runs after a call ends: queryCallLog copies a recent enough outgoing log
 * entry into the record, and a worker thread retries while the log lags behind. The getters read
 * records back, optionally matched to an order, while matchOrderCallLog and getCallInfoJson
 * re-read the log for records still flagged isNormal == 1.
 */
package com.dornemex.ats.serviceassistant.general.telephone;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.CallLog;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.common.dao.DefaultDao;
import com.dornemex.ats.serviceassistant.common.dao.MessageDao;
import com.dornemex.ats.serviceassistant.common.utils.EventBusHelper;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallInfo;

import java.util.List;

/**
 * 通话记录
 */

public class CallLogManager {
    /**
     * Returned by syncCallDuration when READ_CALL_LOG is missing, and by getOrderCallDuration for
     * a matched record whose isNormal is not 0.
     */
    public static final int UNKNOWN_DURATION = -1;

    /**
     * info must be non-null. Without an id or a context the log is skipped, but info is still
     * saved and its current duration returned. Otherwise the result is UNKNOWN_DURATION for a
     * missing permission, or info.duration after the lookup, which stays as it was or becomes -1
     * when no fresh outgoing entry turns up.
     */
    public static int syncCallDuration(final Context context,
                                       @NonNull final CallInfo info, final String phoneNumber) {
        if (!TextUtils.isEmpty(info.id) && context != null) {
            int duration = queryCallLog(context, phoneNumber, info);
            // Returns before the save below, so nothing is stored when the permission is missing.
            if (duration == -2) {
                return UNKNOWN_DURATION;
            } else if (duration == -1) {
                // 结束通话，从系统拉取不到通话记录
                final Object lock = new Object();
                // The log entry can appear shortly after the call ends, so the worker retries up
                // to four times at 500 ms intervals, about two seconds in all, and stops at the
                // first non-negative result; each attempt updates info in place.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        for (int i = 4; i > 0; i--) {
                            SystemClock.sleep(500);
                            if (queryCallLog(context, phoneNumber, info) > -1) {
                                break;
                            }
                        }
                        EventBusHelper.notifyAllOn(lock);
                    }
                }).start();

                EventBusHelper.waitOn(lock);
            }
        }

        (new MessageDao<CallInfo>(CallInfo.class)).newBatch().createOrUpdate(info);
        return info.duration;
    }

    /**
     * Reads only the newest log row for phoneNumber. When that row is outgoing and dated no more
     * than 12 seconds before info.date, it writes the row's DURATION into info and returns it in
     * seconds. It returns -2 after a toast when READ_CALL_LOG is denied, and -1 in every other
     * case.
     */
    private static int queryCallLog(Context context, String phoneNumber,
                                    CallInfo info) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG)
                != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showToast(context, "没有获取通话记录的权限");
            return -2;
        }

        ContentResolver cr = context.getContentResolver();
        Cursor c;

        String allPhones = "number=?";
        c = cr.query(
                CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DATE,
                        CallLog.Calls.TYPE, CallLog.Calls.DURATION,
                        CallLog.Calls.CACHED_NAME}, allPhones,
                new String[]{phoneNumber}, CallLog.Calls.DATE + " DESC");

        int duration = -1;
        if (c != null) {
            if (c.getCount() > 0) {// 该手机号码有通话记录
                if (c.moveToFirst()) {
                    int callDuration = c.getInt(c.getColumnIndex(CallLog.Calls.DURATION));
                    int callType = c.getInt(c.getColumnIndex(CallLog.Calls.TYPE));
                    long date = c.getLong(c.getColumnIndex(CallLog.Calls.DATE));
                    if (callType == CallLog.Calls.OUTGOING_TYPE) {
                        // 最近的去电早于本次通话 12 秒以上，视为无效
                        if (info.date > date + 12000) {
                            // Example: with info.date 100000, a row dated 80000 gives 100000 >
                            // 92000, so the row belongs to an earlier call and info.duration
                            // becomes -1; a row dated 95000 is accepted.
                            applyCallDuration(info, -1);
                        } else {
                            applyCallDuration(info, callDuration);
                            duration = callDuration;
                        }
                    }
                }
            }
            c.close();
        }

        return duration;
    }

    /**
     * Setting isNormal to 0 is what lets getOrderCallDuration report the duration rather than
     * UNKNOWN_DURATION.
     */
    private static void applyCallDuration(CallInfo info, int duration) {
        info.duration = duration;
        info.type = CallLog.Calls.OUTGOING_TYPE;
        info.isFollow = 0; // 非跟进
        info.isNormal = 0;
    }

    /**
     * An empty number, no record, or a record with isFollow other than 0 all give 0.
     */
    public static int getCallDuration(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return 0;
        }
        CallInfo info = findCallInfo(phoneNumber);
        if (info != null && info.isFollow == 0) {
            return info.duration;
        }

        return 0;
    }

    public static CallInfo findCallInfo(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return null;
        }

        // CallInfo is keyed by a String id, so the DAO takes String ids.
        DefaultDao<CallInfo, String> dao = new DefaultDao<CallInfo, String>(CallInfo.class);
        return dao.queryById(phoneNumber);
    }


    /**
     * Also requires the record's orderType and orderId to match the arguments; a null orderId
     * never matches.
     */
    public static int getOrderCallDuration(String phoneNumber, int orderType, String orderId) {

        if (TextUtils.isEmpty(phoneNumber)) {
            return 0;
        }
        CallInfo info = findCallInfo(phoneNumber);

        if (info != null && info.isFollow == 0 && orderType == info.orderType && orderId != null && orderId.equals(info.orderId)) {
            return info.isNormal == 0 ? info.duration : UNKNOWN_DURATION;
        }

        return 0;

    }

    /**
     * For a matched record still flagged isNormal == 1, takes the earliest call to the number
     * dated after info.date minus one minute. Example: info.date 1000000 sets the bound to 940000,
     * so a call at 950000 wins over one at 1200000. That call's duration is returned whatever its
     * type, and only an outgoing row is saved as a new CallInfo carrying the order type and id.
     * Any failed check gives 0, without a toast.
     */
    public static int matchOrderCallLog(Context context, String phoneNumber, int orderType, String orderId) {
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            return 0;
        }
        DefaultDao<CallInfo, String> dao = new DefaultDao<CallInfo, String>(CallInfo.class);
        CallInfo info = dao.queryById(phoneNumber);
        if (info != null && info.isFollow == 0 && orderType == info.orderType && orderId != null && orderId.equals(info.orderId) && info.isNormal == 1) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG)
                    != PackageManager.PERMISSION_GRANTED) {
                return 0;
            }
            long millis = info.date - 1000 * 60;
            ContentResolver cr = context.getContentResolver();
            Cursor c;

            String allPhones = "number=? and date> ?";
            c = cr.query(
                    CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DATE,
                            CallLog.Calls.TYPE, CallLog.Calls.DURATION,
                            CallLog.Calls.CACHED_NAME}, allPhones,
                    new String[]{phoneNumber, String.valueOf(millis)}, CallLog.Calls.DATE + " ASC");

            int duration = 0;
            if (c == null) {
                return 0;
            }
            if (c.getCount() > 0) {// 该手机号码有通话记录
                if (c.moveToFirst()) {
                    String cachedName = c.getString(c.getColumnIndex(CallLog.Calls.CACHED_NAME));
                    String number = c.getString(c.getColumnIndex(CallLog.Calls.NUMBER));
                    millis = c.getLong(c.getColumnIndex(CallLog.Calls.DATE));

                    duration = c.getInt(c.getColumnIndex(CallLog.Calls.DURATION));
                    int callType = c.getInt(c.getColumnIndex(CallLog.Calls.TYPE));
                    if (callType == CallLog.Calls.OUTGOING_TYPE) {
                        CallInfo callLog = new CallInfo(cachedName, number, millis, duration, callType, 0, orderType, orderId);
                        // isNormal is cleared only on the in-memory info; the record written is
                        // callLog.
                        info.isNormal = 0;
                        (new MessageDao<CallInfo>(CallInfo.class)).newBatch().createOrUpdate(callLog);
                    }
                }
            }
            c.close();
            return duration;
        }
        return 0;
    }

    /**
     * Only the first record from queryNormalByOrderType is used. Its id serves as the phone
     * number, and its duration is replaced by matchOrderCallLog's result, which is 0 when nothing
     * matches. Returns null when there is no record.
     */
    public static String getCallInfoJson(Context context, int type) {
        List<CallInfo> all = (new MessageDao<CallInfo>(CallInfo.class)).queryNormalByOrderType(type);
        CallInfo callInfo = null;
        if (!StringUtils.isEmptyList(all)) {
            callInfo = all.get(0);
            if (callInfo != null) {
                int duration = matchOrderCallLog(context, callInfo.id, callInfo.orderType, callInfo.orderId);
                callInfo.duration = duration;

            }
        }
        if (callInfo == null) {
            return null;
        }
        return JsonUtils.toJson(callInfo);
    }
}
