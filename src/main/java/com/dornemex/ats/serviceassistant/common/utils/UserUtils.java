/*
 * Alternative names over inherited AppPrefs calls. isEas, useRootPath and isUseBaseUrl all return
 * the same isOfficialServer result and ignore their context argument, while getPersonID takes no
 * context at all.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.content.Context;

/**
 * 当前用户信息，同 {@link AppPrefs}
 */
public class UserUtils extends AppPrefs {

    public static String getPersonID() {
        return getPersonId();
    }

    public static String getUserAvatar(Context context, boolean big) {
        return getAvatarUrl(context, big);
    }

    public static boolean isEas(Context context) {
        return isOfficialServer();
    }

    /**
     * EAS服务器的H5地址从服务器根路径开始
     */
    public static boolean useRootPath(Context context) {
        return isOfficialServer();
    }

    public static boolean isUseBaseUrl(Context context) {
        return isOfficialServer();
    }
}
