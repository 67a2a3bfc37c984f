/*
 * Stand-in for Umeng share's UMShareAPI (com.umeng), because the share SDK can't be had here.
 * Holds nothing, so release() has nothing to free.
 */
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void release() {
    }
}
