/*
 * Tracks one active rescue navigation session in private shared preferences and starts or stops
 * RescueLocationService to match. startRescueNavi stores the rescue ID under a fixed key and its
 * start time under the ID itself. checkRescueNavi reads both back to decide whether the session is
 * still live, and clearRescueNavi removes both entries.
 */
package com.dornemex.ats.serviceassistant.aftersale.rescue.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class RescueNavi {

    public static SharedPreferences getDefaultSP(Context context) {
        return context.getSharedPreferences("configSPName", Context.MODE_PRIVATE);
    }

    public static boolean checkRescueNavi(Context context) {
        String rescueID = getDefaultSP(context).getString("rescueID", null);
        // The start time is stored under the rescue ID's own value, not under a fixed key.
        long createTime = getDefaultSP(context).getLong(rescueID, 0);
        long runTime = System.currentTimeMillis() - createTime;

        // A session is live only with a non-empty ID and less than two hours (7,200,000 ms) since
        // its start. For example, one started 90 minutes ago gives 5,400,000 ms and is still live.
        return !(rescueID == null || rescueID.length() == 0) && runTime < 2 * 60 * 60 * 1000;
    }

    public static void stopRescueNavi(Context context) {
        clearRescueNavi(context);
        Intent serviceIntent = new Intent(context, RescueLocationService.class);
        context.stopService(serviceIntent);
    }

    public static void clearRescueNavi(Context context) {
        String rescueID = getDefaultSP(context).getString("rescueID", null);
        if (rescueID != null && rescueID.length() > 0) {
            SharedPreferences.Editor editor = getDefaultSP(context).edit();
            editor.remove("rescueID");
            editor.remove(rescueID);
            editor.apply();
        }
    }

    public static void startRescueNavi(Context context, String rescueID) {
        SharedPreferences.Editor editor = getDefaultSP(context).edit();
        editor.putString("rescueID", rescueID);
        editor.putLong(rescueID, System.currentTimeMillis());
        editor.apply();

        Intent serviceIntent = new Intent(context, RescueLocationService.class);
        serviceIntent.putExtra("rescueID", rescueID);
        serviceIntent.putExtra("createTime", System.currentTimeMillis());
        context.startService(serviceIntent);
    }
}
