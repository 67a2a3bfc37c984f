/*
 * Stateless static helpers used around the JPush integration. Each method stands alone, so there
 * is no shared state or call order, and TagAliasHelper uses the network check to choose between
 * calling JPush and retrying.
 */
package com.dornemex.ats.serviceassistant.thirdparty.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import java.util.regex.Pattern;

/**
 * 极光推送工具：别名校验、提示、判断网络连接等
 */
public class PushUtils {

    public static boolean isValidAlias(String alias) {
        String regex = "^[\u4e00-\u9fa50-9a-zA-Z_!@#$&*+=.|]+$";
        return Pattern.compile(regex).matcher(alias).matches();
    }

    public static void showToast(final String toast, final Context context) {
        // A Toast needs a Looper, so this posts the toast to the main thread's Looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns false when the system gives no ConnectivityManager or there is no active network. A
     * network that exists but is not connected also gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = null;
        if (cm != null) {
            ni = cm.getActiveNetworkInfo();
        }
        return ni != null && ni.isConnected();
    }

    /**
     * 判断是否全部为可见的ASCII字符（0x20-0x7E）
     */
    private static boolean isPrintableAscii(final CharSequence cs) {
        // Null and empty input return false before any matching.
        if (TextUtils.isEmpty(cs)) return false;
        try {
            final Pattern p = Pattern.compile("[\\x20-\\x7E]+"); //" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"
            return p.matcher(cs).matches();
        } catch (final Throwable thr) {
            return true;
        }
    }

    /**
     * 根据设备信息生成可用于作为推送服务的标识
     */
    public static String getUdid(Context context) {
        return JPushInterface.getUdid(context);
    }
}
