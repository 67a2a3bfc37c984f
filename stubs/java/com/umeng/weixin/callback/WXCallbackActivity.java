/*
 * Stand-in for Umeng's WeChat callback screen (com.umeng), because the share SDK can't be had here.
 * WeChat never calls back, so the screen closes as soon as it opens.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
