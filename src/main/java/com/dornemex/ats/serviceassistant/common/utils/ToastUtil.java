package com.dornemex.ats.serviceassistant.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class ToastUtil {
    /**
     * 提示消息toast,长时间
     * @param context
     * @param rMsg
     */
    public static void showLong(Context context, int rMsg) {
        Toast.makeText(context, context.getString(rMsg), Toast.LENGTH_LONG).show();
    }

    /**
     * 提示消息toast,较短时间
     * @param context
     * @param rMsg
     */
    public static void showShort(Context context, int rMsg) {
        Toast.makeText(context, context.getString(rMsg), Toast.LENGTH_SHORT).show();
    }

    /**
     * 提示消息toast
     * @param context
     * @param rMsg
     * @param duration 该时间由系统提供,可以为其他非系统提供值,逻辑需代码实现
     */
    public static void show(Context context, int rMsg, int duration) {
        Toast.makeText(context, context.getString(rMsg), duration).show();
    }

    public static void showShorter(Context context, int rMsg) {
        showShorter(context, context.getString(rMsg));
    }

    /**
     * 提示消息toast,长时间
     * @param context
     * @param msg
     */
    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 提示消息toast,较短时间
     * @param context
     * @param msg
     */
    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 提示消息toast,更短时间
     * @param context
     * @param msg
     */
    public static void showShorter(Context context, String msg) {
        // 1000 is not one of the Toast length constants.
        show(context, msg, 1000);
    }

    /**
     * 提示消息toast
     * @param context
     * @param msg
     * @param duration 该时间由系统提供,可以为其他非系统提供值,逻辑需代码实现
     */
    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    /**
     * 提示消息toast,较短时间
     */
    public static void show(Context context, int rMsg) {
        showShort(context, rMsg);
    }

    public static void showMessage(Context context, String msg) {
        showShort(context, msg);
    }

    public static void showShortToast(Context context, String msg) {
        showShort(context, msg);
    }

    public static void showToast(Context context, String msg, int duration) {
        show(context, msg, duration);
    }
}
