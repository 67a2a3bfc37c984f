/*
 * Provides getPref as an alternative name for the inherited getConfigPreferences, returning the
 * same SharedPreferences object.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置读取，同 {@link AppFileUtils}
 */
public class Prefs extends AppFileUtils {

    public static SharedPreferences getPref(Context context) {
        return getConfigPreferences(context);
    }
}
