/*
 * Shows toasts from a string resource ID or a message string. The two show overloads defined here
 * always use LENGTH_SHORT. Every other name forwards to them, except the overloads that take a
 * duration; those call the three-argument show inherited from ToastUtil. Each call creates a new
 * Toast, so repeated calls queue separate toasts rather than replacing one.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类，在 {@link ToastUtil} 之上补充默认时长的提示
 */
public class ToastUtils extends ToastUtil {

    /**
     * 提示消息toast,较短时间
     */
    public static void show(Context context, int rMsg) {
        // The resource ID is resolved with context.getString before display, so an unknown ID
        // throws Resources.NotFoundException here.
        Toast.makeText(context, context.getString(rMsg), Toast.LENGTH_SHORT).show();
    }

    /**
     * 提示消息toast,较短时间
     */
    public static void show(Context context, String msg) {
        // Toast.makeText needs a thread with a Looper, normally the main thread; the text is shown
        // as given.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int rMsg) {
        show(context, rMsg);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    /**
     * Overloads that take a duration go to ToastUtil's show(Context, ..., int), passing the
     * duration through unchanged.
     */
    public static void showToast(Context context, int rMsg, int duration) {
        show(context, rMsg, duration);
    }

    public static void showToast(Context context, String msg, int duration) {
        show(context, msg, duration);
    }

    public static void showToastWithDuration(Context context, String msg, int duration) {
        show(context, msg, duration);
    }

    public static void showMessage(Context context, int rMsg) {
        show(context, rMsg);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg);
    }

    public static void showMessageRes(Context context, int rMsg) {
        show(context, rMsg);
    }

    public static void showToastMessage(Context context, String msg) {
        show(context, msg);
    }

    public static void showText(Context context, String msg) {
        show(context, msg);
    }

    public static void showTextRes(Context context, int rMsg) {
        show(context, rMsg);
    }

    public static void showToastText(Context context, String msg) {
        show(context, msg);
    }

    public static void showToastRes(Context context, int rMsg) {
        show(context, rMsg);
    }

    public static void showResource(Context context, int rMsg) {
        show(context, rMsg);
    }

    public static void showTip(Context context, int rMsg) {
        show(context, rMsg);
    }

    public static void showTip(Context context, String msg) {
        show(context, msg);
    }

    public static void showWarning(Context context, int rMsg) {
        show(context, rMsg);
    }

    public static void showWarning(Context context, String msg) {
        show(context, msg);
    }

    /**
     * The error, warning and success variants differ only in name; each one shows the same short,
     * plain toast.
     */
    public static void showError(Context context, String msg) {
        show(context, msg);
    }

    public static void showErrorText(Context context, String msg) {
        show(context, msg);
    }

    public static void showErrorToast(Context context, int rMsg) {
        show(context, rMsg);
    }

    public static void showErrorToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showSuccess(Context context, String msg) {
        show(context, msg);
    }
}
