/*
 * Base response handler that reads server result codes for requests made from a screen supplied by
 * an IFunctionProvider. onResponseSucceed first checks that the payload is an RE.Common. On
 * success it records a login timestamp and calls onSucceed; an expired login leads to a toast plus
 * a login dialog, and any other code goes to onFailure. Transport failures go through
 * onFailureHandler, which swaps in localized messages before calling onFailure. onSucceed and
 * onFailure both end by hiding the provider's progress and status views, so an override that skips
 * super leaves those views showing.
 */
package com.dornemex.ats.serviceassistant.common.nets;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.IFunctionProvider;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.AppConstants;
import com.dornemex.ats.serviceassistant.common.serve.classes.DialogOperator;
import com.dornemex.ats.serviceassistant.common.serve.classes.ViewOperator;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtil;
import com.dornemex.ats.serviceassistant.common.utils.LauncherUtil;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtil;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.template.core.ResponseListener;
import com.dornemex.ats.template.core.TemplateCode;

public class ContextResponse<T> implements ResponseListener<T> {

    protected IFunctionProvider provider;
    protected Context context;

    /**
     * Throws a RuntimeException at once when the provider or its activity context is null, so the
     * later methods can use context without checks.
     */
    public ContextResponse(IFunctionProvider provider) {
        if (provider == null) {
            throw new RuntimeException("IFunctionProvider 不能为null");
        } else {
            this.provider = provider;
            context = provider.getActivityContext();
            if (context == null) {
                throw new RuntimeException("context 不能为null");
            }
        }
    }

    /**
     * 统一处理返回码
     */
    @Override
    public boolean onResponseSucceed(T t, boolean isCache, boolean isComplete, Object session) {
        // ret stays false only on the success path; each failure path sets it to true.
        boolean ret = false;
        if (!(t instanceof RE.Common)) {
            // A payload of any other type is treated as a data conversion error and shows the
            // service error text.
            onFailure(TemplateCode.DATA_CONVERT_ERROR, context.getString(
                    R.string.data_load_service_error));
            ret = true;
        } else {
            RE.Common common = (RE.Common) t;
            // Success needs both code and result to match, so a success code paired with any other
            // result value falls to the last branch.
            if (common.code == AppConstants.ResultCodes.success && common.result == AppConstants.ResultCodes.resultOk) {
                SharedPreferences preferences = CommonUtil.getDefaultSP(context);
                // The success time is stored under loginVisitValidTime in the default preferences;
                // commit writes it synchronously before onSucceed runs.
                preferences.edit().putLong("loginVisitValidTime",
                        System.currentTimeMillis()).commit();
                onSucceed(t, isCache, isComplete, session);
            } else if (common.code == AppConstants.ResultCodes.loginExpired) {
                onFailure(common.code, common.msg);
                // The server message appears twice, as a toast from onFailure and again in the
                // login dialog.
                LauncherUtil.showLoginInvalidDialog(context, common.msg);
                ret = true;
            } else {
                onFailure(common.code, ((RE.Common) t).msg);
                ret = true;
            }
        }

        return ret;
    }

    @Override
    public boolean onResponseFailure(int templateCode, String errorMessage, boolean isAcquireCache,
                                     Object session) {
        // Returns true whatever the template code is.
        onFailureHandler(templateCode, errorMessage, isAcquireCache);
        return true;
    }

    protected void onSucceed(T t, boolean isCache, boolean isComplete, Object session) {
        hideDialogProgress(true);
    }

    protected void onFailure(int code, String errorMsg) {
        // An empty message shows no toast; the progress views are hidden either way.
        if (errorMsg == null || errorMsg.length() == 0) {
        } else {
            ToastUtil.showShort(context, errorMsg);
        }
        hideDialogProgress(false);
    }

    public void onFailureHandler(int templateCode, String errorMessage, boolean isAcquireCache) {

        // Known template codes get fixed localized texts. Any other code keeps the caller's
        // message, and if that message is empty no toast is shown.
        switch (templateCode) {
            case TemplateCode.HTTP_CONNECT_TIMEOUT:
                errorMessage = context.getString(R.string.data_load_network_error);
                break;
            case TemplateCode.HTTP_SERVER_ERROR:
            case TemplateCode.DATA_CONVERT_ERROR:
                errorMessage = context.getString(R.string.data_load_service_error);
                break;
            case TemplateCode.UNKNOWN_ERROR:
                errorMessage = context.getString(R.string.data_load_unknown_error);
                break;
        }

        // The code handed to onFailure from here is always -1, whatever templateCode was.
        this.onFailure(-1, errorMessage);
    }

    private void hideDialogProgress(boolean isSucceed) {
        if (provider != null) {
            DialogOperator dialogOperator = provider.getDialogOperator();
            if (dialogOperator != null) {
                dialogOperator.hideDialogProgressView();
            }

            ViewOperator viewOperator = provider.getViewOperator();
            if (viewOperator != null) {
                viewOperator.hideDataStatusView();
            }

            // finishRefresh runs only after a failure; a successful response leaves the refresh
            // state untouched here.
            Activity aty = (Activity) provider.getActivityContext();
            if (aty != null && aty instanceof RefreshListActivity) {
                RefreshListActivity refreshListActivity = (RefreshListActivity) aty;
                if (!isSucceed) {//如果请求出错了，则返回刚才那页的状态
                    refreshListActivity.finishRefresh();
                }
            }
        }
    }
}
