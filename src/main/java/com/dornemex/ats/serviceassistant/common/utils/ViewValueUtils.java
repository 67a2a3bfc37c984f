/*
 * Reads a double from an input field, handing the work to ViewUtils.getDoubleOrZero.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.widget.EditText;

/**
 * 读取输入框的值，同 {@link ViewUtils}
 */
public class ViewValueUtils {

    public static double getDouble(EditText editText) {
        return ViewUtils.getDoubleOrZero(editText);
    }
}
