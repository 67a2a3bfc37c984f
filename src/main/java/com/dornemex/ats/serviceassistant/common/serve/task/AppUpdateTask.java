/*
 * Asks the server for the latest app version and reports the outcome through UpdateListener.
 * checkUpdate builds a template-based service client, sends the request and handles both replies
 * in an anonymous ResponseListener. On success it compares the returned version with the installed
 * one, saves a newer version in GlobalCache and passes it on, or passes null when it is not newer.
 * On failure it maps the template error code to a localized message string and hands that to
 * onError.
 */
package com.dornemex.ats.serviceassistant.common.serve.task;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.nets.IServiceAssistant;
import com.dornemex.ats.serviceassistant.common.nets.NetConfig;
import com.dornemex.ats.serviceassistant.common.utils.GlobalCache;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.VersionBean;
import com.dornemex.ats.template.core.ResponseListener;
import com.dornemex.ats.template.core.TemplateCode;

/**
 * 更新版本
 */
public class AppUpdateTask {

    private Context context;

    /**
     * @param context 内部转为 ApplicationContext 使用
     */
    public AppUpdateTask(@NonNull Context context) {
        // Keeps the application context rather than the caller's, since the response callbacks may
        // run after the calling screen is gone.
        this.context = context.getApplicationContext();
    }

    /**
     * 检查更新
     */
    @SuppressWarnings("all")
    public void checkUpdate(final UpdateListener listener) {
        IServiceAssistant serve = NetConfig.newTemplateBuilder().builder().create(IServiceAssistant.class);
        serve.checkUpdate(new ResponseListener<RE.Decorator<VersionBean>>() {
            @Override
            public boolean onResponseSucceed(RE.Decorator<VersionBean> bean, boolean isCache, boolean isComplete, Object session) {
                VersionBean wrapBody = bean.resultData;
                boolean isNewVersion = VersionBean.isNewVersion(context, wrapBody.version);
                if (isNewVersion) {
                    GlobalCache.saveVersion(context, wrapBody);
                }
                if (listener != null) {
                    // onUpdate receives null when the server's version is not newer, so a null
                    // argument means no update is available.
                    listener.onUpdate(isNewVersion ? wrapBody : null);
                }
                return false;
            }

            @Override
            public boolean onResponseFailure(int templateCode, String errorMessage, boolean isAcquireCache, Object session) {
                // Stays null for any template code not listed below, and that null is what onError
                // then receives.
                String showMsg = null;
                // 按模板错误码选择提示
                switch (templateCode) {
                    case TemplateCode.HTTP_CONNECT_TIMEOUT:
                        showMsg = context.getString(R.string.data_load_network_error);
                        break;
                    case TemplateCode.HTTP_SERVER_ERROR:
                    // Server errors and failed response conversion share one message.
                    case TemplateCode.DATA_CONVERT_ERROR:
                        showMsg = context.getString(R.string.data_load_service_error);
                        break;
                    case TemplateCode.UNKNOWN_ERROR:
                        showMsg = context.getString(R.string.data_load_unknown_error);
                        break;
                }
                if (listener != null) {
                    listener.onError(showMsg);
                }
                return false;
            }
        });
    }

    /**
     * 回调
     */
    public interface UpdateListener {

        void onUpdate(VersionBean appInfo);

        void onError(String errorMsg);
    }
}
