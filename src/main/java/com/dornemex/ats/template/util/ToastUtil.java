package com.dornemex.ats.template.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 */
public final class ToastUtil {

    /**
     * 提示消息toast,较短时间
     * @param context
     * @param rMsg 字符串资源id
     */
    public static void showShort(Context context, int rMsg) {
        Toast.makeText(context, rMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 提示消息toast,长时间
     * @param context
     * @param rMsg 字符串资源id
     */
    public static void showLong(Context context, int rMsg) {
        Toast.makeText(context, rMsg, Toast.LENGTH_LONG).show();
    }
}
