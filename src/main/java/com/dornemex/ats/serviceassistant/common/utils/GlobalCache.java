/*
 * Login-session accessors under alternative names. Every method forwards its arguments unchanged
 * to an AppPrefs method this class inherits, so storage and in-memory state live there. Each
 * method that takes a Context passes it on, except isEASService and getUsePlateChinese, where only
 * getUsePlateChinese passes it.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.content.Context;

import com.dornemex.ats.serviceassistant.entity.Company;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.general.VersionBean;

/**
 * 登录会话缓存，同 {@link AppPrefs}
 */
public class GlobalCache extends AppPrefs {

    public static User getLoginUser(Context context) {
        return loadUser(context);
    }

    public static void saveLoginUser(Context context, User user) {
        saveUser(context, user);
    }

    /**
     * No Context is taken here. The running user is set through setCurrentUser, and
     * getLoginRunningUserPersonID reads the person ID through getPersonId, also without a Context.
     */
    public static void setLoginRunningUser(User user) {
        setCurrentUser(user);
    }

    public static String getLoginRunningUserPersonID() {
        return getPersonId();
    }

    public static Company getLoginCompany(Context context) {
        return loadCompany(context);
    }

    public static void saveLoginCompany(Context context, Company company) {
        saveCompany(context, company);
    }

    public static void logoutUser(Context context) {
        clearLoginSession(context);
    }

    public static void saveVersion(Context context, VersionBean version) {
        saveVersionInfo(context, version);
    }

    public static void setIgnoreVersion(Context context, String version) {
        saveIgnoreVersion(context, version);
    }

    /**
     * The context argument is unused; the answer comes from isOfficialServer alone.
     */
    public static boolean isEASService(Context context) {
        return isOfficialServer();
    }

    public static String getUsePlateChinese(Context context) {
        return getUserPlate(context);
    }
}
