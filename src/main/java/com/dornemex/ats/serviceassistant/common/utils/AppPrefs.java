/*
 * Keeps the login session and local settings in the config preferences from AppFileUtils. Objects
 * are stored as JSON strings through one shared Jackson mapper, other values as plain strings or
 * booleans. User, server host and group type are also cached in static fields that start null and
 * are filled lazily from storage through the remembered application context, so they can be read
 * without a Context. Company, version and POS entries are parsed afresh on each call. Writes use
 * apply, so the in-memory preferences see them at once while disk writes happen in the background.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.ServiceApplication;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.entity.Company;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.general.VersionBean;
import com.dornemex.ats.serviceassistant.entity.repair.PosMachine;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

/**
 * 登录会话与本地设置：当前用户、公司、服务器和版本信息，保存在配置 SharedPreferences 中
 */
public class AppPrefs {

    /**
     * User, company, company list, version info and POS machine entries hold JSON; the other keys
     * hold plain strings or a boolean.
     */
    private static final String KEY_USER = "login_user";
    private static final String KEY_COMPANY = "login_company";
    private static final String KEY_COMPANY_LIST = "login_company_list";
    private static final String KEY_GROUP_TYPE = "server_group_type";
    private static final String KEY_SERVER_HOST = "server_host";
    private static final String KEY_VERSION_INFO = "version_info";
    private static final String KEY_IGNORE_VERSION = "ignore_version";
    private static final String KEY_LAST_VERSION = "last_version";
    /**
     * Prefix completed with the machine type, so each type keeps its own last choice; a type value
     * of 1 uses key pos_machine_1.
     */
    private static final String KEY_POS_MACHINE = "pos_machine_";
    /**
     * Prefix completed with getPersonAndOrgId, so each account in each company has its own
     * timestamp.
     */
    private static final String KEY_CUSTOMERS_TIME = "last_update_customers_time";
    private static final String KEY_PHONE_ENCRYPT = "customer_phone_encrypt";
    private static final String KEY_TODO_DISABLED = "todo_disabled";

    /**
     * groupType that the domain look-up returns for the EAS (official) server.
     */
    private static final String GROUP_TYPE_EAS = "1";

    /**
     * Unknown JSON fields are ignored, so stored JSON carrying properties the entity class lacks
     * still reads instead of turning into null.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * 主界面是否在运行，登录后为true
     */
    public static boolean enabled;

    /**
     * 金额显示的小数位数
     */
    public static int mode = 2;

    /**
     * 结算金额计算的小数位数
     */
    public static int precision = 2;

    /**
     * In-memory caches; null means not loaded yet, so a value missing from storage is looked up
     * again on every call.
     */
    private static User currentUser;
    private static String groupType;
    private static String serverHost;

    // ---------------------------------------------------------------- 用户

    public static void setCurrentUser(User user) {
        // Changes only the memory copy; saveUser also persists it.
        currentUser = user;
    }

    /**
     * 当前登录用户，内存中没有时从本地读取
     */
    public static User getCurrentUser() {
        // With no application context available, null is returned without touching storage.
        if (currentUser == null) {
            Context context = appContext();
            if (context != null) {
                currentUser = readObject(context, KEY_USER, User.class);
            }
        }
        return currentUser;
    }

    public static User getUser() {
        return getCurrentUser();
    }

    public static User getUser(Context context) {
        return loadUser(context);
    }

    public static User loadUser(Context context) {
        // Always reads storage, and replaces the cache only when a user is found, so a missing or
        // unreadable entry leaves any cached user in place.
        User user = readObject(context, KEY_USER, User.class);
        if (user != null) {
            currentUser = user;
        }
        return user;
    }

    public static void saveUser(Context context, User user) {
        currentUser = user;
        writeObject(context, KEY_USER, user);
    }

    public static String getPersonId() {
        User user = getCurrentUser();
        // Empty string rather than null when no user or id is known, so callers such as
        // getPersonAndOrgId can concatenate it.
        return user == null || user.personId == null ? "" : user.personId;
    }

    public static String getUserId() {
        return getPersonId();
    }

    public static String getPersonName() {
        User user = getCurrentUser();
        return user == null || user.personName == null ? "" : user.personName;
    }

    public static String getUserName() {
        return getPersonName();
    }

    /**
     * 用户默认车牌省份简称
     */
    public static String getUserPlate(Context context) {
        User user = loadUser(context);
        if (user == null) {
            // Falls back to the in-memory user when storage has none, for example after
            // setCurrentUser without saveUser.
            user = getCurrentUser();
        }
        return user == null || user.plateChinese == null ? "" : user.plateChinese;
    }

    public static String getDefaultProvince(Context context) {
        return getUserPlate(context);
    }

    /**
     * 头像地址，big为true时取大图
     */
    public static String getAvatarUrl(Context context, boolean big) {
        User user = loadUser(context);
        if (user == null) {
            return null;
        }
        String uri = big ? user.imageBigUri : user.imageCompressUri;
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        // The stored uri is appended directly to ApiConfig.getServerUrl(); null stands for no user
        // or no image.
        return ApiConfig.getServerUrl() + uri;
    }

    /**
     * 当前账户的标识：公司id加人员id
     */
    public static String getPersonAndOrgId(Context context) {
        // Plain concatenation with each part empty when unknown: org "C1" and person "P7" give
        // "C1P7".
        return getOrgUnitId(context) + getPersonId();
    }

    /**
     * 登录会话的令牌
     */
    public static String getToken(Context context) {
        String token = AppFileUtils.getConfigPreferences(context).getString("token", null);
        // The stored value goes through CryptoUtils.decrypt before it is returned; no stored token
        // gives null.
        return token == null ? null : CryptoUtils.decrypt(token);
    }

    /**
     * 退出登录：清除令牌、登录结果和用户的密码与自动登录，保留账户名和公司
     */
    public static void clearLoginSession(Context context) {
        // Token and login result are removed first; the user record is then rewritten without
        // password and auto-login, so account name and company remain stored.
        AppFileUtils.getConfigPreferences(context).edit()
                .remove("token")
                .remove("login_result")
                .apply();
        User user = loadUser(context);
        if (user != null) {
            user.password = null;
            user.isAutoLogin = false;
            saveUser(context, user);
        }
        // Also drops the session token from ApiConfig's base parameters and marks the main screen
        // as not running.
        ApiConfig.removeBaseParam("REP_SESSION_TOKEN");
        enabled = false;
    }

    public static void clearLoginState(Context context) {
        clearLoginSession(context);
    }

    // ---------------------------------------------------------------- 公司

    public static Company loadCompany(Context context) {
        // No memory cache: every call, including those from getOrgUnitId and getControlId, parses
        // the stored JSON again.
        return readObject(context, KEY_COMPANY, Company.class);
    }

    public static Company getCompany(Context context) {
        return loadCompany(context);
    }

    public static void saveCompany(Context context, Company company) {
        writeObject(context, KEY_COMPANY, company);
    }

    public static List<Company> loadCompanyList(Context context) {
        String json = AppFileUtils.getConfigPreferences(context).getString(KEY_COMPANY_LIST, null);
        if (json == null) {
            return null;
        }
        try {
            // The TypeReference keeps the element type, so the JSON array is read as Company
            // objects rather than maps; a parse failure returns null, like a missing key.
            return MAPPER.readValue(json, new TypeReference<List<Company>>() {
            });
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveCompanyList(Context context, List<Company> companies) {
        // Stored as JSON through writeObject, the format loadCompanyList parses; a null list
        // removes the key.
        writeObject(context, KEY_COMPANY_LIST, companies);
    }

    public static String getOrgUnitId(Context context) {
        Company company = loadCompany(context);
        return company == null || company.orgunitId == null ? "" : company.orgunitId;
    }

    public static String getControlId(Context context) {
        Company company = loadCompany(context);
        return company == null || company.controlId == null ? "" : company.controlId;
    }

    // ---------------------------------------------------------------- 服务器

    /**
     * 保存域名查询的结果：服务器类型和不带https前缀的域名
     */
    public static void setServerConfig(String type, String domain) {
        // Updates this class's fields, ServiceApplication.serverHost, ApiConfig and storage in
        // that order; with no known application context the values live only in memory.
        groupType = type;
        serverHost = domain;
        ServiceApplication.serverHost = domain;
        ApiConfig.setServerHost(domain);
        Context context = appContext();
        if (context != null) {
            AppFileUtils.getConfigPreferences(context).edit()
                    .putString(KEY_GROUP_TYPE, type)
                    .putString(KEY_SERVER_HOST, domain)
                    .apply();
        }
    }

    public static String getServerHost() {
        // Stays null if nothing was saved or no context is known.
        if (serverHost == null) {
            Context context = appContext();
            if (context != null) {
                serverHost = AppFileUtils.getConfigPreferences(context).getString(KEY_SERVER_HOST, null);
            }
        }
        return serverHost;
    }

    /**
     * 是否为EAS（正式）服务器
     */
    public static boolean isOfficialServer() {
        if (groupType == null) {
            Context context = appContext();
            if (context != null) {
                groupType = AppFileUtils.getConfigPreferences(context).getString(KEY_GROUP_TYPE, null);
            }
        }
        // Calling equals on the constant makes this null-safe: an unknown group type counts as not
        // official.
        return GROUP_TYPE_EAS.equals(groupType);
    }

    public static boolean isOfficialEnv(Context context) {
        return isOfficialServer();
    }

    public static boolean isEasSystem(Context context) {
        return isOfficialServer();
    }

    /**
     * Tied to the server type: the plate keyboard is enabled exactly when the server is official.
     */
    public static boolean isPlateKeyboardEnabled(Context context) {
        return isOfficialServer();
    }

    /**
     * 服务器根地址，带https前缀和结尾的斜杠
     */
    public static String getRootUrl() {
        return "https://" + getServerHost() + "/";
    }

    /**
     * EAS服务的地址
     */
    public static String getEasUrl() {
        return getRootUrl() + "auto/easassistant/";
    }

    /**
     * 服务端EAS版本（登录返回）
     */
    public static String getAppKey() {
        return ServiceApplication.easVersion;
    }

    public static String getServerVersion() {
        return getAppKey();
    }

    public static String getVersion() {
        return getAppKey();
    }

    /**
     * 服务端汽修版本（登录返回）
     */
    public static String getAppSecret() {
        return ServiceApplication.repVersion;
    }

    /**
     * 工作台是否隐藏待办
     */
    public static boolean isTodoDisabled() {
        Context context = appContext();
        // False when no context is known or the flag was never stored.
        return context != null && AppFileUtils.getConfigPreferences(context).getBoolean(KEY_TODO_DISABLED, false);
    }

    // ---------------------------------------------------------------- 版本

    public static void saveVersionInfo(Context context, VersionBean version) {
        writeObject(context, KEY_VERSION_INFO, version);
    }

    public static VersionBean loadVersionInfo(Context context) {
        return readObject(context, KEY_VERSION_INFO, VersionBean.class);
    }

    public static void saveIgnoreVersion(Context context, String version) {
        AppFileUtils.getConfigPreferences(context).edit().putString(KEY_IGNORE_VERSION, version).apply();
    }

    public static String getIgnoreVersion(Context context) {
        // Empty string, not null, when no version has been ignored.
        return AppFileUtils.getConfigPreferences(context).getString(KEY_IGNORE_VERSION, "");
    }

    /**
     * 上次写入工作台应用时的本机版本
     */
    public static String getLastVersion(Context context) {
        return AppFileUtils.getConfigPreferences(context).getString(KEY_LAST_VERSION, "");
    }

    public static void saveLastVersion(Context context, String version) {
        AppFileUtils.getConfigPreferences(context).edit().putString(KEY_LAST_VERSION, version).apply();
    }

    // ---------------------------------------------------------------- 其他设置

    /**
     * 上次选择的POS机，type为 {@link PosMachine#TYPE_SWIPING} 或 {@link PosMachine#TYPE_SCAN}
     */
    public static PosMachine loadPosMachine(Context context, int type) {
        return readObject(context, KEY_POS_MACHINE + type, PosMachine.class);
    }

    public static void savePosMachine(Context context, PosMachine machine, int type) {
        writeObject(context, KEY_POS_MACHINE + type, machine);
    }

    public static String getLastUpdateCustomersTime(Context context) {
        // The key suffix is computed at call time, so after a switch of account or company this
        // reads the new account's value; null when never saved.
        return AppFileUtils.getConfigPreferences(context).getString(KEY_CUSTOMERS_TIME + getPersonAndOrgId(context), null);
    }

    public static void saveLastUpdateCustomersTime(Context context, String time) {
        AppFileUtils.getConfigPreferences(context).edit()
                .putString(KEY_CUSTOMERS_TIME + getPersonAndOrgId(context), time).apply();
    }

    public static void clearLastUpdateCustomersTime(Context context) {
        AppFileUtils.getConfigPreferences(context).edit()
                .remove(KEY_CUSTOMERS_TIME + getPersonAndOrgId(context)).apply();
    }

    public static void saveCustomerPhoneEncrypt(Context context, String encrypt) {
        AppFileUtils.getConfigPreferences(context).edit().putString(KEY_PHONE_ENCRYPT, encrypt).apply();
    }

    public static String getCustomerPhoneEncrypt(Context context) {
        return AppFileUtils.getConfigPreferences(context).getString(KEY_PHONE_ENCRYPT, null);
    }

    // ---------------------------------------------------------------- 内部

    private static <T> T readObject(Context context, String key, Class<T> cls) {
        // Absent keys and JSON that fails to parse both give null, so callers cannot tell a
        // corrupt entry from a missing one.
        String json = AppFileUtils.getConfigPreferences(context).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return MAPPER.readValue(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    private static void writeObject(Context context, String key, Object value) {
        SharedPreferences.Editor editor = AppFileUtils.getConfigPreferences(context).edit();
        // A null value removes the key rather than storing anything.
        if (value == null) {
            editor.remove(key);
        } else {
            try {
                editor.putString(key, MAPPER.writeValueAsString(value));
            } catch (Exception e) {
                // If serialization fails the old entry is removed, so a stale value is not read
                // back later.
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /**
     * The running application, for the settings read without a Context.
     */
    private static Context appContext() {
        // Returns the first context seen by AppFileUtils.getConfigPreferences, or else the running
        // application, or null before either exists.
        return AppFileUtils.getApplicationContext();
    }
}
