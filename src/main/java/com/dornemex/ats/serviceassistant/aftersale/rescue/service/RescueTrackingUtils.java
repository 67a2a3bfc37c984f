/*
 * Keeps the active rescue in shared preferences under "rescueID", with its start time stored under
 * a key equal to the rescue ID itself. It also starts and stops RescueLocationService to match.
 * hasActiveRescue checks that record against the two-hour limit, and clearRescueId removes both
 * entries.
 */
package com.dornemex.ats.serviceassistant.aftersale.rescue.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class RescueTrackingUtils {
    private static final int TIMEOUT_MS = 2 * 60 * 60 * 1000; // timeout = 2h

    // 设置开始救援的标志
    public static void startTracking(Context context, String rescueId) {
        // 将救援ID保存
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putString("rescueID", rescueId);
        // The rescue ID doubles as the key for its start timestamp, which is how clearRescueId
        // finds and removes it.
        edit.putLong(rescueId, System.currentTimeMillis());
        edit.apply();

        // 启动定位service
        Intent serviceIntent = new Intent(context, RescueLocationService.class);
        serviceIntent.putExtra(RescueLocationService.EXTRA_RESCUE_ID, rescueId);
        // The service gets its own start time from the intent and does not read the stored one.
        serviceIntent.putExtra(RescueLocationService.EXTRA_CREATE_TIME, System.currentTimeMillis());
        context.startService(serviceIntent);
    }

    // 获取是否存在未超时的救援记录
    public static boolean hasActiveRescue(Context context) {
        String currentRescueId = getPrefs(context).getString("rescueID", null);
        long createTime = getPrefs(context).getLong(currentRescueId, 0);
        long pastTime = System.currentTimeMillis() - createTime;

        // True only for a non-empty ID started less than 7,200,000 ms ago; a start 30 minutes ago
        // gives 1,800,000 and counts as active.
        return currentRescueId != null && currentRescueId.length() != 0 && pastTime < TIMEOUT_MS;
    }

    // 清除救援记录并停止定位service
    public static void stopTracking(Context context) {
        clearRescueId(context);
        Intent serviceIntent = new Intent(context, RescueLocationService.class);
        context.stopService(serviceIntent);
    }

    // 清除保存的ID 以及开始救援的时间戳
    public static void clearRescueId(Context context) {
        String rescueID = getPrefs(context).getString("rescueID", null);
        // Nothing is removed when no ID is stored or it is empty.
        if (rescueID != null && rescueID.length() > 0) {
            SharedPreferences.Editor edit = getPrefs(context).edit();
            edit.remove("rescueID");
            edit.remove(rescueID);
            edit.apply();
        }
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("configSPName", Context.MODE_PRIVATE);
    }
}
