/*
 * Keeps one process-wide helper that applies or clears a JPush alias and tag set and reacts to
 * JPush's results. A set or clean call stores a request and then either calls JPush or, when
 * offline, takes a fallback path. The result callbacks read that stored request, so one of those
 * calls must come first. Once both halves are known, a failed set is retried through the handler
 * and a failed clean stops push, while a config preference records whether alias and tags still
 * need setting.
 */
package com.dornemex.ats.serviceassistant.thirdparty.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;

import java.util.Set;

/**
 * 设置别名和标签辅助类
 */
public class TagAliasHelper {

    private static final String TAG = "JIGUANG-TagAliasHelper";
    /**
     * Fixed sequence numbers passed to JPush; every tag call and every alias call reuses the same
     * one.
     */
    private static final int SEQUENCE_TAGS = 99;
    private static final int SEQUENCE_ALIAS = 100;

    /**
     * 设置
     */
    private static final int ACTION_SET = 2;
    /**
     * 清空
     */
    private static final int ACTION_CLEAN = 3;

    /**
     * 最大重试次数
     */
    private static final int MAX_RETRY = 3;
    private static TagAliasHelper instance;
    private Context context;
    private int retryCount = 0;
    private TagAliasRequest request;
    /**
     * Built with the singleton, so it runs on the looper of the thread that first calls
     * getInstance. The message code is the action: ACTION_SET replays the saved alias and tags,
     * and any other code runs a clean.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ACTION_SET) {
                setAliasAndTags(context, request.alias, request.tags);
            } else {
                cleanAliasAndTags(context);
            }
        }
    };

    private TagAliasHelper() {

    }

    /**
     * 获取单例
     */
    public static TagAliasHelper getInstance() {
        if (instance == null) {
            synchronized (TagAliasHelper.class) {
                if (instance == null) {
                    instance = new TagAliasHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        if (context != null) {
            // Stores the application context so the singleton does not hold an activity. A null
            // argument leaves the stored context unchanged.
            this.context = context.getApplicationContext();
        }
    }

    /**
     * 设置别名和标签
     *
     * @param context 上下文
     * @param alias   别名
     * @param tags    标签
     */
    public void setAliasAndTags(Context context, String alias, Set<String> tags) {
        init(context);
        // A new request starts with both results at 0, so handleResult waits for both callbacks of
        // this call.
        request = new TagAliasRequest(ACTION_SET, alias, tags);
        if (PushUtils.isNetworkAvailable(context)) {
            // 调用JPush API设置别名和标签
            JPushInterface.setAlias(context, SEQUENCE_ALIAS, alias);
            JPushInterface.setTags(context, SEQUENCE_TAGS, tags);
        } else {
            // Nothing is sent while offline. The request is replayed after a second, and that
            // replay counts toward the retries.
            retry(ACTION_SET);
        }
    }


    /**
     * 清空别名和标签
     *
     * @param context 上下文
     */
    public void cleanAliasAndTags(Context context) {
        init(context);
        // The flag is set before clearing and only a later successful set puts it back to false,
        // so it stays true even after a successful clear.
        AppFileUtils.getConfigPreferences(context)
                .edit()
                .putBoolean("is_need_reset_alias_tags", true)
                .apply();
        if (request != null) {
            request.setAction(ACTION_CLEAN);
            // Keeps the old alias and tags, so a pending ACTION_SET message can still replay them,
            // but zeroes both results so the delete callbacks are awaited.
            request.reset();
        } else {
            request = new TagAliasRequest(ACTION_CLEAN, null, null);
        }

        if (PushUtils.isNetworkAvailable(context)) {
            JPushInterface.deleteAlias(context, SEQUENCE_ALIAS);
            JPushInterface.cleanTags(context, SEQUENCE_TAGS);
        } else {
            JPushInterface.stopPush(context);
        }
    }

    /**
     * 设置别名回调
     */
    public void onAliasResult(Context context, JPushMessage jPushMessage) {
        // Any callback cancels every pending retry message before recording its result.
        handler.removeCallbacksAndMessages(null);
        init(context);
        int errorCode = jPushMessage.getErrorCode();
        // Error code 0 is success; any other code is logged and marks this half as failed.
        if (errorCode == 0) {
            request.setAliasResult(1);
        } else {
            Log.w(TAG, "设置别名错误码:" + errorCode);
            request.setAliasResult(-1);
        }
        handleResult();
    }

    /**
     * 设置标签回调
     */
    public void onTagsResult(Context context, JPushMessage jPushMessage) {
        handler.removeCallbacksAndMessages(null);
        init(context);
        int errorCode = jPushMessage.getErrorCode();
        if (errorCode == 0) {
            request.setTagsResult(1);
        } else {
            Log.w(TAG, "设置标签错误码:" + errorCode);
            request.setTagsResult(-1);
        }
        handleResult();
    }

    /**
     * 处理回调
     */
    private void handleResult() {
        // Results are 0 while pending, 1 on success and -1 on failure. Example: alias 1 with tags
        // 0 matches neither branch and waits, while alias 1 with tags -1 takes the failure path.
        if (request.aliasResult == 1 && request.tagsResult == 1) {
            retryCount = 0;
            if (request.action == ACTION_SET) {
                Log.w(TAG, "设置别名、标签成功");
                AppFileUtils.getConfigPreferences(context)
                        .edit()
                        .putBoolean("is_need_reset_alias_tags", false)
                        .apply();
            } else {
                Log.w(TAG, "清除别名、标签成功");
            }
        } else if (request.tagsResult != 0 && request.aliasResult != 0) {
            if (request.tagsResult == -1 || request.aliasResult == -1) {
                // Only a set is retried; a failed clean stops push instead.
                if (request.action == ACTION_SET) {
                    Log.w(TAG, "设置别名、标签失败");
                    retry(request.action);
                } else {
                    Log.w(TAG, "清除别名、标签失败");
                    JPushInterface.stopPush(context);
                }
            }
        }
    }

    /**
     * 重试
     */
    private void retry(int action) {
        // retryCount is reset after it passes MAX_RETRY or on success. Fourth failure, no
        // retry; counter reset.
        retryCount++;
        if (retryCount <= MAX_RETRY) {
            Log.w(TAG, "第" + retryCount + "次重试");
            // The action becomes the message code, so handleMessage repeats it after 1000 ms. The
            // replayed set keeps retryCount, so counts carry across attempts.
            handler.sendEmptyMessageDelayed(action, 1000);
        } else {
            retryCount = 0;
        }
    }

    public void cancelRetry() {
        // Drops only pending set retries; retryCount keeps its value.
        handler.removeMessages(ACTION_SET);
    }

    /**
     * 设置、清除请求
     */
    public static class TagAliasRequest {
        int action;
        Set<String> tags;
        String alias;
        /**
         * Stays 0 until the matching callback arrives, then becomes 1 or -1; reset() puts both
         * results back to 0.
         */
        int aliasResult;
        int tagsResult;

        public TagAliasRequest(int action, String alias, Set<String> tags) {
            this.action = action;
            this.tags = tags;
            this.alias = alias;
        }

        public void setAliasResult(int aliasResult) {
            this.aliasResult = aliasResult;
        }

        public void setTagsResult(int tagsResult) {
            this.tagsResult = tagsResult;
        }

        public void reset() {
            this.aliasResult = 0;
            this.tagsResult = 0;
        }

        public void setTags(Set<String> tags) {
            this.tags = tags;
        }

        public void setAction(int action) {
            this.action = action;
        }

    }
}
