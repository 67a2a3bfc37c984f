/*
 * Broadcasts the unread count as a badge update that names this app's package and its launcher
 * activity. setBadgeCount finds that activity through getLauncherClassName, and it sends nothing
 * when the context is null or no launcher activity is found.
 */
package com.dornemex.ats.serviceassistant.message.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 桌面图标角标：把未读数通过启动器的角标广播发出去（Samsung、LG 等启动器接收该广播）。
 * Xiaomi sets the count on the notification itself, see SelfMessageBroadcastReceiver.
 */
public class BadgeUtils {

    /**
     * The broadcast reaches any receiver registered for this action.
     */
    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    /**
     * Private constructor, since only the static methods are used.
     */
    private BadgeUtils() {
    }

    /**
     * A count below zero is sent as 0, which clears the badge.
     */
    public static void setBadgeCount(Context context, int count) {
        if (context == null) {
            return;
        }
        String launcherClass = getLauncherClassName(context);
        if (launcherClass == null) {
            return;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClass);
        context.sendBroadcast(intent);
    }

    private static String getLauncherClassName(Context context) {
        PackageManager pm = context.getPackageManager();
        // getLaunchIntentForPackage yields null for a package with no launcher entry, and that
        // ends the lookup.
        Intent launchIntent = pm == null ? null : pm.getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null) {
            return null;
        }
        ComponentName component = launchIntent.getComponent();
        return component == null ? null : component.getClassName();
    }
}
