/*
 * Stand-in for the zbar scanner's LogUtils (com.zbar.util), because the scanner library can't be
 * had here. Writes debug lines to the Android log.
 */
package com.zbar.util;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
