/*
 * Checks each parsed response envelope (RE.Common) and chooses between success, a return to the
 * main activity on expired login, and an error toast, closing the provider activity's loading UI
 * in each case. onResponseSucceed returns false only on the success path and true otherwise;
 * onResponseFailure always returns true. Subclasses override onSucceed for their own handling, and
 * calling super there is what dismisses the loading indicator.
 */
package com.dornemex.ats.serviceassistant.common.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.occasion.DataStatusView;
import com.dornemex.ats.serviceassistant.common.occasion.LoadingManager;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.template.core.ResponseListener;
import com.dornemex.ats.template.core.TemplateCode;

public class BaseResponseListener<T> implements ResponseListener<T> {

    protected Context context;

    protected BaseActivity2 provider;

    /**
     * Both the provider and its host context are required; either one null fails at construction
     * rather than at the first response.
     */
    public BaseResponseListener(BaseActivity2 provider) {
        if (provider == null) {
            throw new RuntimeException("IFunctionProvider 不能为null");
        }
        this.provider = provider;
        this.context = provider.getHostContext();
        if (this.context == null) {
            throw new RuntimeException("context 不能为null");
        }
    }

    @Override
    public boolean onResponseSucceed(T data, boolean cache, boolean noCache, Object tag) {
        // Null or any type that is not an envelope fails this check and is reported with code 131
        // and the generic service-error text.
        if (!(data instanceof RE.Common)) {
            showError(131, context.getString(R.string.data_load_service_error));
            return true;
        }
        RE.Common responseData = (RE.Common) data;
        // Both fields must match: e.g. code 200 with result 0 takes the error branch and shows the
        // server message.
        if (responseData.code == AppConstants.ResultCodes.success && responseData.result == AppConstants.ResultCodes.resultOk) {
            // answer from server
            Context context = this.context;
            // Saves the time of this successful response in the config preferences; apply writes
            // it asynchronously.
            AppFileUtils.getConfigPreferences(context).edit()
                    .putLong("loginVisitValidTime", System.currentTimeMillis())
                    .apply();
            onSucceed(data, cache, noCache, tag);
            return false;
        } else if (responseData.code == AppConstants.ResultCodes.loginExpired) {
            // to Login
            finishLoading(false);

            // Only loginExpired (102) redirects, and without a toast; tokenExpired (243) falls
            // through to the generic error toast.
            NavigationUtils.startMainActivity(context, responseData.msg);
        } else {
            // show error
            showError(responseData.code, responseData.msg);
        }
        return true;
    }

    /**
     * 正常返回处理
     */
    protected void onSucceed(T data, boolean cache, boolean noCache, Object tag) {
        finishLoading(true);
    }

    /**
     * 错误提示
     */
    protected void showError(int errorCode, String errorMsg) {
        // The loading UI is closed even when the message is empty and no toast appears.
        finishLoading(false);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showShort(context, errorMsg);
        }
    }

    @Override
    public boolean onResponseFailure(int type, String message, boolean result, Object tag) {
        handleFailure(type, message, result);
        return true;
    }

    /**
     * Replaces the message with a localized string for timeout, server, convert and unknown
     * errors; other failure types keep the given message, and the code passed on is always -1.
     */
    public void handleFailure(int type, String message, boolean result) {
        if (type == TemplateCode.HTTP_CONNECT_TIMEOUT) {
            message = context.getString(R.string.data_load_network_error);
        } else if (type == TemplateCode.HTTP_SERVER_ERROR || type == TemplateCode.DATA_CONVERT_ERROR) {
            message = context.getString(R.string.data_load_service_error);
        } else if (type == TemplateCode.UNKNOWN_ERROR) {
            message = context.getString(R.string.data_load_unknown_error);
        }
        showError(-1, message);
    }

    /**
     * The result flag only decides whether a RefreshListActivity's refresh is stopped; the loading
     * dialog and status view are hidden either way when present.
     */
    private void finishLoading(boolean result) {
        if (provider != null) {
            LoadingManager loadingManager = provider.getLoadingManager();
            if (loadingManager != null) {
                loadingManager.dismissLoading();
            }
            DataStatusView dataStatusView = provider.getStatusViewHelper();
            if (dataStatusView != null) {
                dataStatusView.hide();
            }
            // The provider's context is cast to Activity; finishRefresh is called only for a
            // RefreshListActivity, and only when loading did not succeed.
            Activity activity = (Activity) provider.getHostContext();
            if (activity != null && activity instanceof RefreshListActivity) {
                RefreshListActivity refreshListActivity = (RefreshListActivity) activity;
                if (!result) {
                    refreshListActivity.finishRefresh();
                }
            }
        }
    }
}
