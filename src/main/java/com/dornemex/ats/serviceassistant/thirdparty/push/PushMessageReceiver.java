/*
 * Handles JPush service callbacks. It logs connection changes and passes tag and alias operation
 * results to the TagAliasHelper singleton before the base-class handling.
 */
package com.dornemex.ats.serviceassistant.thirdparty.push;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class PushMessageReceiver extends JPushMessageReceiver{

    private static final String logTag = "PushMessageReceiver";

    @Override
    public void onConnected(Context context, boolean connected){
        Log.e(logTag, "[onConnected] "+ connected);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The helper runs first and the superclass default runs after it. Alias results use the
        // same order.
        TagAliasHelper.getInstance().onTagsResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }


    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasHelper.getInstance().onAliasResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

}
