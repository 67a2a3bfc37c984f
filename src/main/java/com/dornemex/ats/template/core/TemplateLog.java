/*
 * Writes Android log lines under one shared tag, building each message with String.format from the
 * format and its arguments. Without arguments the text goes out as given, so a literal % is not
 * parsed.
 */
package com.dornemex.ats.template.core;

import android.util.Log;

/**
 * 框架日志，消息按{@link String#format(String, Object...)}的格式拼接。
 */
class TemplateLog {
    private static final String TAG = "Template";

    static void v(String format, Object... args) {
        Log.v(TAG, format(format, args));
    }

    static void e(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    static void e(Throwable tr, String format, Object... args) {
        Log.e(TAG, format(format, args), tr);
    }

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
