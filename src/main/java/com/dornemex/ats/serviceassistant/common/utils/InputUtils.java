/*
 * Keeps two alternative names over inherited ViewUtils helpers, forwarding to getLongOrZero and
 * setSpannableText with arguments unchanged.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.widget.TextView;

/**
 * 输入框取值和必填标记，同 {@link ViewUtils}
 */
public class InputUtils extends ViewUtils {

    public static long getNumber(TextView textView) {
        return getLongOrZero(textView);
    }

    public static void setColorSpan(TextView textView, int start, int end, int color, int size, String text) {
        setSpannableText(textView, start, end, color, size, text);
    }
}
