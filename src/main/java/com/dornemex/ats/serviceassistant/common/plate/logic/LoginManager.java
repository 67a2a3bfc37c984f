/*
 * Signs a user in against the service and turns the login reply into app-wide session state. login
 * posts the credentials and parses the raw JSON reply. When the reply names a user, it puts the
 * session token into both request parameter stores and saves the user, the static application keys
 * and versions. It also writes the reply and the control flags to the config preferences. It then
 * seeds or upgrades the home work-app records, notifies the caller's listener, schedules push
 * alias and tag registration, and finally sets AppPrefs.enabled. loginWithStoredAccount replays a
 * saved company and user through the same path.
 */
package com.dornemex.ats.serviceassistant.common.plate.logic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.dornemex.ats.serviceassistant.ServiceApplication;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.nets.NetConfig;
import com.dornemex.ats.serviceassistant.common.api.ServiceApi;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.CryptoUtils;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.Md5Utils;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.Company;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.home.dao.WorkAppDao;
import com.dornemex.ats.serviceassistant.home.workapp.WorkAppUtils;
import com.dornemex.ats.serviceassistant.thirdparty.push.TagAliasHelper;
import com.dornemex.ats.template.core.ResponseListener;

import java.util.HashSet;
import java.util.Set;

public class LoginManager {

    /**
     * Must be an Activity whenever loginWithStoredAccount finds no stored account, because it is
     * cast there.
     */
    private final Context context;

    public LoginManager(Context context) {
        this.context = context;
    }

    /**
     * identifyingCode and listener may be null; company must not be, since its controlId and
     * orgunitId are read at once and orgunitId is read again for push setup.
     */
    public void login(final Company company, final String username, String password, String identifyingCode, String deviceToken, final ResponseListener<RE.Login> listener) {
        ServiceApi api = ApiConfig.newBuilder().builder().create(ServiceApi.class);
        // The client version string sent with the request is fixed per server kind and is not
        // taken from the installed app; the installed version name is sent separately.
        String clientVersion = AppPrefs.isOfficialServer() ? "2.5.1" : "1.0.0";
        api.postLogin(company.controlId, company.orgunitId, username, password, identifyingCode,
                clientVersion, AppFileUtils.getVersionName(context), deviceToken, AppPrefs.getToken(context),
                new ResponseListener() {
                    @Override
                    public boolean onResponseSucceed(Object o, boolean fromCache, boolean isFinal, Object extra) {
                        // The reply arrives as a raw String, which handleLogin both parses and
                        // stores encrypted, so this cast fails if any other type is delivered.
                        return handleLogin((String) o, fromCache, isFinal, extra);
                    }

                    public boolean handleLogin(String o, boolean fromCache, boolean isFinal, Object extra) {
                        // The navigation state is reset before any check, so this happens even
                        // when the reply has no user.
                        NavigationUtils.currentState = NavigationUtils.initialState;
                        RE.Login result = (RE.Login) JsonUtils.fromJson(o, RE.Login.class);

                        // With no user the raw result goes to the listener, if any, and nothing is
                        // stored.
                        if (result.user == null) {
                            if (listener != null) {
                                listener.onResponseSucceed(result, fromCache, isFinal, extra);
                            }
                            return false;
                        }

                        // ApiConfig base parameters and the NetConfig globals are both updated, so
                        // each store holds the same token after login.
                        ApiConfig.putBaseParam("REP_SESSION_TOKEN", result.token);
                        ApiConfig.putBaseParam("EASVERSION", result.easVersion);
                        // IServiceAssistant requests read the token from the NetConfig global parameters.
                        NetConfig.addGlobalParams("REP_SESSION_TOKEN", result.token);

                        AppPrefs.setCurrentUser(result.user);

                        ServiceApplication.ocrAppKey = result.ocrAppkey;
                        ServiceApplication.easVersion = result.easVersion;
                        ServiceApplication.repVersion = result.repVersion;
                        ServiceApplication.ocrSecretKey = result.ocrSecretkey;
                        SharedPreferences.Editor editor = AppFileUtils.getConfigPreferences(context).edit();
                        // The whole reply and the token are stored encrypted with CryptoUtils; the
                        // flags below are stored in plain form.
                        editor.putString("login_result", CryptoUtils.encrypt(o));
                        editor.putString("token", CryptoUtils.encrypt(result.token));
                        // Without controlParam none of these keys is written, so values left by an
                        // earlier login stay in the preferences.
                        if (result.controlParam != null) {
                            editor.putString("memberLevel", result.controlParam.memberLevel);
                            editor.putString("personPost", result.controlParam.personPost);
                            editor.putString("needPersonConfirm", result.controlParam.needPersonConfirm);
                            editor.putString("processMode", result.controlParam.processMode);
                            editor.putString("isEnterWorkshop", result.controlParam.isEnterWorkshop);
                            editor.putString("AUTOSALEORDER01", result.controlParam.autoSaleOrder01);
                            editor.putString("AUTOSALEORDER03", result.controlParam.autoSaleOrder03);
                            editor.putString("TIMESCARD02", result.controlParam.timesCard02);
                            editor.putInt("AUTOSALEORDER04", result.controlParam.autoSaleOrder04);
                            editor.putInt("AUTOSALEORDER05", result.controlParam.autoSaleOrder05);
                            editor.putString("isHasSpace", result.controlParam.isHasSpace);
                            editor.putInt("isUseWorkStation", result.controlParam.isUseWorkStation);
                            editor.putInt("materialPriceArithmetic", result.controlParam.materialPriceArithmetic);
                            // Key names and field names differ here: setPriceMode is stored under
                            // projectPriceMode, and memberRecharge under memberRechargeFLAG.
                            editor.putInt("projectPriceMode", result.controlParam.setPriceMode);
                            editor.putInt("memberRechargeFLAG", result.controlParam.memberRecharge);
                            editor.putInt("MEMBER04", result.controlParam.member04);

                            editor.putInt("isMatchMemberAndCar", result.controlParam.isMatchMemberAndCar);
                            editor.putInt("isNeedFactoryIntegral", result.controlParam.isNeedFactoryIntegral);
                            editor.putInt("isStrictFavorable", result.controlParam.isStrictFavorable);
                            editor.putInt("isControlPrice", result.controlParam.isControlPrice);
                            editor.putInt("isHideSpray", result.controlParam.isHideSpray);
                            editor.putInt("isEditableTimeOfRepair", result.controlParam.isEditableTimeOfRepair);
                            editor.putInt("isShowImg",result.controlParam.isShowImg);
                            editor.putInt("SETTLEMENTSEPARATION",result.controlParam.settlementSeparation);
                            editor.putInt("OPENDISCOUNT",result.controlParam.openDiscount);
                        }
                        editor.putStringSet("personPostTypes", result.personPostTypeSet);
                        editor.putString("personPosition", result.stations);
                        editor.putString("authTypeNumber", result.authTypeNumber);
                        editor.putString("VEHICLECLASS", result.user.vehicleClass);
                        // Records the time of this successful login in epoch milliseconds.
                        editor.putLong("loginVisitValidTime", System.currentTimeMillis());
                        editor.putFloat("taxRate", result.taxRate);
                        editor.putInt("memberNumberFlag", result.memberNumberFlag);
                        editor.putInt("materialNumberFlag", result.materialNumberFlag);
                        editor.putInt("projectNumberFlag", result.projectNumberFlag);
                        editor.putInt("SHOWMARKET", result.showMarket);
                        editor.putInt("WECHATCONNECT", result.weChatConnect);
                        editor.putBoolean("ISMARKETMANAGER", result.isMarketManager);
                        editor.putBoolean("PERSONRECEIVE", result.personReceive);
                        editor.putBoolean("SALEPERSONRECEIVE", result.salePersonReceive);
                        editor.putBoolean("MC008", result.mc008);
                        // apply updates the in-memory preferences at once and writes to disk
                        // asynchronously, so the listener below already reads the new values.
                        editor.apply();
                        // Runs synchronously, before the listener is notified.
                        updateHomeRecords();

                        if (listener != null) {
                            listener.onResponseSucceed(result, fromCache, isFinal, extra);
                        }

                        // Push is set up only when the user has a non-empty personId, and only
                        // after the listener has been told.
                        if (!TextUtils.isEmpty(result.user.personId)) {
                            initPush(company.orgunitId, result.user.personId);
                        }

                        // Set last, after all the session state above is in place.
                        AppPrefs.enabled = true;
                        return false;
                    }

                    @Override
                    public boolean onResponseFailure(int errorType, String error, boolean fromCache, Object extra) {
                        // Failures are forwarded unchanged, and no state is touched.
                        if (listener != null) {
                            listener.onResponseFailure(errorType, error, fromCache, extra);
                        }
                        return false;
                    }
                });
    }

    /**
     * Keeps the work-app table for the current server kind (1 for official, 0 otherwise) in step
     * with the installed version. An empty table for that kind gets every applet inserted.
     * Otherwise, when the installed version is newer than the saved one, for example 2.5.0 over
     * 2.4.3, only applets not already present are added and 2.5.0 is saved. An equal or older
     * version changes nothing.
     */
    private void updateHomeRecords() {
        int type = AppPrefs.isOfficialServer() ? 1 : 0;
        WorkAppDao oaDao = new WorkAppDao(context);
        long count = oaDao.countByBelong(type);
        if (count == 0) {
            oaDao.insertAll(WorkAppUtils.getAppletsByType(context, type));
        } else {
            String lastVersion = AppPrefs.getLastVersion(context);
            String newVersion = AppFileUtils.getVersionName(context);
            // Numeric comparison of the dot-separated parts, so "1.10" sorts after "1.9".
            if (StringUtils.compareVersion(newVersion, lastVersion) > 0) {
                oaDao.insertIfAbsent(WorkAppUtils.getAppletsByType(context, type));
                AppPrefs.saveLastVersion(context, newVersion);
            }
        }
    }

    /**
     * 使用存储好的账户登录
     */
    public void loginWithStoredAccount(String deviceToken, ResponseListener<RE.Login> listener) {
        // A missing company or user sends the app to the login screen instead; the cast requires
        // context to be an Activity.
        Company company = AppPrefs.loadCompany(context);
        User user = AppPrefs.loadUser(context);
        if (company == null || user == null) {
            NavigationUtils.startLoginActivity((Activity) context);
            return;
        }

        // The stored password is decrypted and sent without an identifying code.
        login(company, user.name, CryptoUtils.decrypt(user.password), null, deviceToken, listener);
    }

    /**
     * Starts or resumes the push service, then after a delay registers an alias and a tag derived
     * from the org unit and the person.
     */
    private void initPush(final String orgunitId, final String personId) {
        JPushInterface.setDebugMode(false);
        // A stopped push service is resumed, otherwise init is called; both use the application
        // context.
        if (JPushInterface.isPushStopped(context.getApplicationContext())) {
            JPushInterface.resumePush(context.getApplicationContext());
        } else {
            JPushInterface.init(context.getApplicationContext());
        }

        // 延迟3秒
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs three seconds later on the looper of the thread that called initPush; the
                // reset flag defaults to true, so registration happens unless false was stored.
                if (AppFileUtils.getConfigPreferences(context).getBoolean("is_need_reset_alias_tags", true)) {
                    // For orgunitId "A1" and personId "P9", the alias is the MD5 of "A1P9" and the
                    // only tag is the MD5 of "P9".
                    StringBuilder alias = new StringBuilder();
                    alias.append(orgunitId);
                    alias.append(personId);

                    Set<String> tags = new HashSet<>();
                    tags.add(Md5Utils.md5(personId));
                    TagAliasHelper.getInstance().setAliasAndTags(context.getApplicationContext(), Md5Utils.md5(alias.toString()), tags);
                }
            }
        }, 1000 * 3);
    }
}
