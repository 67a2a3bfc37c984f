/*
 * Current-user helpers built on inherited AppPrefs calls, plus saveReadVersion, which writes to
 * the AppFileUtils config preferences.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.content.Context;

/**
 * 当前用户信息，同 {@link AppPrefs}
 */
public class UserUtil extends AppPrefs {

    private static final String KEY_READ_VERSION = "read_version";

    /**
     * 工作台应用所属的服务器类型是否为1（EAS服务器）
     */
    public static boolean isAppTypeOne(Context context) {
        return isOfficialServer();
    }

    public static String getUserKey(Context context) {
        return getPersonAndOrgId(context);
    }

    /**
     * 记录已看过新功能提示的本机版本
     */
    public static void saveReadVersion(Context context, String version) {
        // apply updates the in-memory preferences at once but writes to disk asynchronously.
        AppFileUtils.getConfigPreferences(context).edit().putString(KEY_READ_VERSION, version).apply();
    }
}
