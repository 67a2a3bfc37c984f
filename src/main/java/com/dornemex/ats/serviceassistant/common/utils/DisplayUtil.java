/*
 * Alternative method names that forward to the KeyboardUtils methods this class inherits, so each
 * result matches the inherited call exactly; no state is held here.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 尺寸换算与软键盘，同 {@link KeyboardUtils}
 */
public class DisplayUtil extends KeyboardUtils {

    public static int getDensity(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float getDensityFloat(Context context, float dp) {
        return dpToPxFloat(context, dp);
    }

    /**
     * Returns {width, height} in pixels, in that order, taken from getScreenSize.
     */
    public static int[] getWindowsWidthAndHeight(Context context) {
        return getScreenSize(context);
    }

    public static void hideInputMethod(View view) {
        hideKeyboard(view);
    }

    public static boolean isInputMethodShowing(Activity activity) {
        return isSoftInputShowing(activity);
    }
}
