/*
 * Adds nothing of its own; all callback behavior comes from the inherited WXCallbackActivity.
 */
package com.dornemex.ats.serviceassistant.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {


}
