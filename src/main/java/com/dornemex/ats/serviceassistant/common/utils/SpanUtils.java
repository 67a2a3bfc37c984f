/*
 * Forwards the six arguments of setSizeSpan, in order and unchanged, to
 * ViewUtils.setSpannableText.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.widget.TextView;

/**
 * 文字局部样式，同 {@link ViewUtils#setSpannableText}
 */
public class SpanUtils {

    public static void setSizeSpan(TextView textView, int start, int end, int colorResId, int sizeResId, String text) {
        ViewUtils.setSpannableText(textView, start, end, colorResId, sizeResId, text);
    }
}
