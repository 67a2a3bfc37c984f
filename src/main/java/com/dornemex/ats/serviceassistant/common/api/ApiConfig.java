/*
 * Keeps process-wide static request settings (base URL, network, data converter, SSL socket
 * factory and shared parameters) and copies them onto each new Template.Builder. init must run
 * first: it stores the application context and builds the SSL socket factory from the bundled
 * ca.cer asset, so builders made before it get a null factory. Shared parameters live in one
 * static map that putBaseParam and removeBaseParam change and newBuilder passes on, while
 * newBuilderWithoutParams leaves it out.
 */
package com.dornemex.ats.serviceassistant.common.api;

import android.content.Context;

import com.dornemex.ats.template.Template;
import com.dornemex.ats.template.core.IDataConvert;
import com.dornemex.ats.template.core.INetwork;
import com.dornemex.ats.template.util.SSLUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public class ApiConfig {

    // Http超时配置
    public static final int timeoutMinMs = 25 * 1000;
    public static final int timeoutShortMs = 30 * 1000;
    public static final int timeoutMediumMs = 36 * 1000;
    public static final int timeoutLongMs = 42 * 1000;

    /**
     * One map shared by all callers, so changes made through putBaseParam and removeBaseParam show
     * up in builders created afterwards.
     */
    private static Map<String, Object> baseParams = new HashMap<>();

    /**
     * Null until setBaseUrl is called; newBuilder passes this raw field, not the fallback that
     * getBaseUrl computes.
     */
    private static String baseUrl;

    private static String serverHost = "";

    private static INetwork network;

    private static IDataConvert dataConvert = new NetworkDataConvert();

    private static SSLSocketFactory sslSocketFactory;

    private static Context appContext;

    public static void init(Context context) {
        if (context == null) {
            throw new RuntimeException("Context 不能为null");
        }
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            appContext = applicationContext;
        } else {
            appContext = context;
        }

        // A missing or unreadable certificate is only logged, and sslSocketFactory keeps its
        // previous value, which is null on the first call.
        try {
            InputStream certInputStream = context.getAssets().open("ca.cer");
            sslSocketFactory = SSLUtil.getSSLSocketFactory(certInputStream, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构造请求参数Build
     *
     * @return Builder
     */
    public static Template.Builder newBuilder() {
        return new Template.Builder()
                .setBaseURL(baseUrl)
                .setNetwork(network)
                .setDataConvert(dataConvert)
                .setSSLSocketFactory(sslSocketFactory)
                .setBaseParams(baseParams);
    }

    /**
     * 构造请求参数Build，但不带预设置的公共参数
     *
     * @return Builder
     */
    public static Template.Builder newBuilderWithoutParams() {
        return new Template.Builder()
                .setBaseURL(baseUrl)
                .setNetwork(network)
                .setDataConvert(dataConvert)
                .setSSLSocketFactory(sslSocketFactory);
    }

    public static Template.Builder newSyncBuilder() {
        return newBuilder()
                .setSync(true);
    }

    public static void putBaseParam(String key, Object value) {
        baseParams.put(key, value);
    }

    public static void removeBaseParam(String key) {
        baseParams.remove(key);
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
     * assignment; an absent key returns null.
     */
    public static <T> T getBaseParam(String key) {
        return (T) baseParams.get(key);
    }

    public static void setBaseUrl(String baseUrl) {
        ApiConfig.baseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        if (baseUrl != null) {
            return baseUrl;
        }
        return AppConstants.baseUrl + AppConstants.autorepPath;
    }

    public static String getServerUrl() {
        // With the default empty host the result is only the scheme and a slash, so setServerHost
        // must be called first.
        return "https://" + serverHost + "/";
    }

    public static void setServerHost(String host) {
        ApiConfig.serverHost = host;
    }
}
