/*
 * Logs a user in to the server and, on success, sets up the app session. The first login method
 * sends the credentials; its anonymous listener saves the user, company and server-supplied
 * settings, sets the session token and base URL on NetConfig, registers push and only then
 * forwards the reply to the caller's listener. The second login method repeats a login from the
 * company and user saved by an earlier successful login. initPush can also be called on its own to
 * register the push alias.
 */
package com.dornemex.ats.serviceassistant.common.serve.task;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.dornemex.ats.serviceassistant.ServiceApplication;
import com.dornemex.ats.serviceassistant.common.nets.IServiceAssistant;
import com.dornemex.ats.serviceassistant.common.nets.NetConfig;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtil;
import com.dornemex.ats.serviceassistant.common.utils.CryptoUtils;
import com.dornemex.ats.serviceassistant.common.utils.GlobalCache;
import com.dornemex.ats.serviceassistant.common.utils.Md5Utils;
import com.dornemex.ats.serviceassistant.entity.Company;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.template.core.ResponseListener;

/**
 * 登录任务
 */
@SuppressWarnings("all")
public class LoginTack {
    private Context context;


    public LoginTack(Context context) {
        this.context = context;
    }

    /**
     * The caller's listener may be null; every reply is still handled here, and the caller
     * receives the same bean, flags and session.
     */
    public void login(String domain, final Company company, final String userName,
                      final String userPwd, final ResponseListener<RE.Login> listener) {
        IServiceAssistant serve = NetConfig.newTemplateBuilder().builder().create(IServiceAssistant.class);
        serve.login(domain, company.controlId, company.orgunitId, userName, userPwd,
                new ResponseListener<RE.Login>() {
                    @Override
                    public boolean onResponseSucceed(RE.Login bean, boolean isCache, boolean isComplete, Object session) {
                        // A reply without a user skips all session setup and goes straight to the
                        // caller.
                        if (bean.user != null) {
                            // 新的用户登录
                            saveUser(bean.user, userName, CryptoUtils.encrypt(userPwd));
                            GlobalCache.saveLoginCompany(context, company);
                            NetConfig.addGlobalParams("REP_SESSION_TOKEN", bean.token);

                            GlobalCache.setLoginRunningUser(bean.user);
                            NetConfig.setFileServiceDomain(bean.fileServiceDomain);

                            // Copies the login reply's settings, mostly from bean.controlParam,
                            // into the default shared preferences under fixed keys.
                            SharedPreferences.Editor editor = CommonUtil.getDefaultSP(context).edit();
                            editor.putString("token", bean.token);
                            editor.putString("fileServiceDomain", bean.fileServiceDomain);
                            editor.putString("memberLevel", bean.controlParam.memberLevel);
                            editor.putString("personPost", bean.controlParam.personPost);
                            editor.putString("needPersonConfirm", bean.controlParam.needPersonConfirm);
                            editor.putStringSet("personPostTypes", bean.personPostTypeSet);
                            editor.putString("personPosition", bean.stations);
                            editor.putString("processMode", bean.controlParam.processMode);
                            editor.putString("isEnterWorkshop", bean.controlParam.isEnterWorkshop);
                            editor.putString("isHasSpace", bean.controlParam.isHasSpace);

                            editor.putInt("memberNumberFlag", bean.memberNumberFlag);
                            editor.putInt("materialNumberFlag", bean.materialNumberFlag);
                            editor.putInt("materialPriceArithmetic", bean.controlParam.materialPriceArithmetic);
                            editor.putInt("projectNumberFlag", bean.projectNumberFlag);
                            editor.putInt("projectPriceMode", bean.controlParam.setPriceMode);
                            editor.putInt("memberRechargeFLAG", bean.controlParam.memberRecharge);

                            editor.putInt("isUseWorkStation", bean.controlParam.isUseWorkStation);
                            editor.putInt("isNeedFactoryIntegral", bean.controlParam.isNeedFactoryIntegral);
                            editor.putInt("isStrictFavorable", bean.controlParam.isStrictFavorable);

                            // Records when this login happened, in milliseconds since the epoch.
                            editor.putLong("loginVisitValidTime", System.currentTimeMillis());

                            editor.putFloat("taxRate", bean.taxRate);
                            editor.putInt("isShowImg", bean.controlParam.isShowImg);


                            // 识别接口相关参数
                            ServiceApplication.ocrAppKey = bean.ocrAppkey;
                            // The recognition keys are kept in static fields on the application
                            // class, not in the preferences.
                            ServiceApplication.ocrSecretKey = bean.ocrSecretkey;
                            editor.putString("authTypeNumber", bean.authTypeNumber);

                            // apply writes to disk asynchronously, while the values are already
                            // visible in memory to readers of the same preferences.
                            editor.apply();

                            // serviceType 1 selects the first base URL and any other value the
                            // second; the listener-only login uses the same rule to pick its
                            // domain.
                            switchService(company.serviceType == 1);

                            // 注册推送服务
                            initPush(company.orgunitId, bean.user.personId);

                            if (listener != null) {
                                // The caller is told only after every setting above is saved, so
                                // it can rely on them inside its callback.
                                listener.onResponseSucceed(bean, isCache, isComplete, session);
                            }
                        } else if (listener != null) {
                            listener.onResponseSucceed(bean, isCache, isComplete, session);
                        }
                        return false;
                    }

                    private void switchService(boolean easRequest) {
                        if (easRequest) {
                            NetConfig.setGlobalURL("https://auto.service.example/auto/easassistant/");
                        } else {
                            NetConfig.setGlobalURL("https://auto.service.example/autorep/serviceassistant/");
                        }
                    }

                    @Override
                    public boolean onResponseFailure(int templateCode, String errorMessage,
                                                     boolean isAcquireCache, Object session) {
                        if (listener != null) {
                            // Failures are passed through unchanged, with nothing saved.
                            listener.onResponseFailure(
                                    templateCode, errorMessage, isAcquireCache, session);
                        }
                        return false;
                    }
                });
    }

    public void login(final ResponseListener<RE.Login> listener) {
        // Relies on a company and user saved by an earlier successful login through the other
        // overload.
        Company company = GlobalCache.getLoginCompany(context);
        User user = GlobalCache.getLoginUser(context);
        // Uses the same serviceType rule as switchService to pick the domain.
        String domain = company.serviceType == 1 ? "https://auto.service.example/auto/easassistant/"
                : "https://auto.service.example/autorep/serviceassistant/";
        login(domain, company, user.name, CryptoUtils.decrypt(user.password), listener);
    }

    /**
     * 注册 极光 推送服务
     */
    public void initPush(String orgunitId, String personId) {
        // Resuming first means push that was stopped earlier is turned back on at each login.
        if (JPushInterface.isPushStopped(context.getApplicationContext())) {
            JPushInterface.resumePush(context.getApplicationContext());
        }
        JPushInterface.init(context.getApplicationContext());
        String sourceId = orgunitId + personId;
        // The alias is the MD5 of orgunitId followed by personId, so orgunit "A1" with person "7"
        // hashes "A17"; it stays the same across logins for the same pair.
        String alias = Md5Utils.md5(sourceId);
        JPushInterface.setAlias(context.getApplicationContext(), 100, alias);
    }

    /**
     * Fills the server's User object with the login name and the already-encrypted password before
     * caching it, so the cached user can be reused by the listener-only login.
     */
    private void saveUser(User user, String userName, String userPwd) {
        user.name = userName;
        user.password = userPwd;
        GlobalCache.saveLoginUser(context, user);
    }

}
