/*
 * Finds the most recent answered outgoing call to a given number in the system call log and stores
 * it as a CallInfo through BaseRemindDBAccess. getCallInfo reads that stored record back by phone
 * number and reports its duration only while isFollow is 0. Storing must happen before reading, or
 * the lookup returns 0.
 */
package com.dornemex.ats.serviceassistant.message;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.common.db.BaseRemindDBAccess;
import com.dornemex.ats.serviceassistant.message.entity.CallInfo;

public class CallInfoService {
    /**
     * 查询该号码最近一次已接通的呼出记录并保存
     */
    public static void addOrUpdateCallInfo(Context context, String phoneNum) {
        // An empty number or a null context returns at once without touching the call log.
        if (TextUtils.isEmpty(phoneNum) || context == null) {
            return;
        }
        ContentResolver cr = context.getContentResolver();
        final String permission = Manifest.permission.READ_CALL_LOG;
        final Uri uri = CallLog.Calls.CONTENT_URI;
        final String[] projection = new String[]{CallLog.Calls.NUMBER,
                CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.DURATION,
                CallLog.Calls.CACHED_NAME};
        try {
            // Without READ_CALL_LOG granted, nothing is queried or saved.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                try {
                    // Blocks the calling thread for one second before the query runs.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 按照时间逆序排列，最近打的最先被找出
                Cursor cursor = cr.query(uri, projection, CallLog.Calls.NUMBER + "=? and " + CallLog.Calls.TYPE + "=2"
                                + " and " + CallLog.Calls.DURATION + ">0", new String[]{phoneNum},
                        CallLog.Calls.DATE + " DESC");
                // The same conditions are checked again in code, and the loop stops at the first
                // match, so only the newest row is saved.
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                    String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                    long date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                    int duration = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));
                    int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                    if (phoneNum.equals(number) && type == CallLog.Calls.OUTGOING_TYPE && duration > 0) {
                        CallInfo callInfo = new CallInfo(name, number, date, duration, type, 0);
                        BaseRemindDBAccess callMessageDBAccess = new BaseRemindDBAccess<>(CallInfo.class);
                        callMessageDBAccess.edit().addOrUpdate(callInfo);
                        break;
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns 0 for an empty phone, a missing record or a nonzero isFollow. For example, a stored
     * duration of 35 with isFollow 0 returns 35, while isFollow 1 returns 0.
     */
    public static int getCallInfo(String phone) {

        if (TextUtils.isEmpty(phone)) {
            return 0;
        } else {
            BaseRemindDBAccess callMessageDBAccess = new BaseRemindDBAccess<>(CallInfo.class);
            CallInfo callInfo = (CallInfo) callMessageDBAccess.get(phone);
            if (callInfo != null && callInfo.isFollow == 0) {
                return callInfo.duration;
            } else {
                return 0;
            }
        }
    }
}
