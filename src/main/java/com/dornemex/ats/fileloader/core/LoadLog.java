/*
 * Sends file loader debug messages to the Android log under one fixed tag.
 */
package com.dornemex.ats.fileloader.core;

import android.util.Log;

/**
 * 加载器日志
 */
class LoadLog {
    private static final String TAG = "FileLoader";

    static void d(String msg) {
        Log.d(TAG, msg);
    }
}
