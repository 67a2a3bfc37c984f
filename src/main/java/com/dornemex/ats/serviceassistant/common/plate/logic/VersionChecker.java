/*
 * Asks the server for the latest APK version and reports through VersionCallback whether an update
 * exists. On success, the version in the reply is compared with the installed one. A newer version
 * is saved via AppPrefs, may trigger a background clear of the customer store, and is passed to
 * onVersionLoaded; when there is no update, null is passed. Failures are mapped to a localized
 * message for onVersionError.
 */
package com.dornemex.ats.serviceassistant.common.plate.logic;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.ServiceApi;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.VersionBean;
import com.dornemex.ats.serviceassistant.presale.customer.store.CustomerDao;
import com.dornemex.ats.template.core.ResponseListener;
import com.dornemex.ats.template.core.TemplateCode;

public class VersionChecker {
    private Context context;

    public VersionChecker(@NonNull Context context) {
        // Only the application context is kept, so the checker holds no reference to an Activity.
        this.context = context.getApplicationContext();
    }

    public interface VersionCallback {
        void onVersionLoaded(VersionBean versionBean);
        void onVersionError(String msg);
    }

    /**
     * callback may be null; the check then still saves the version info and may still clear the
     * store.
     */
    public void checkVersion(final VersionCallback callback) {
        ServiceApi api = ApiConfig.newBuilder().builder().create(ServiceApi.class);
        api.checkApkVersion(new ResponseListener<RE.Decorator<VersionBean>>() {
            @Override
            public boolean onResponseSucceed(RE.Decorator<VersionBean> decorator, boolean fromCache, boolean isFinal, Object extra) {
                VersionBean version = decorator.resultData;
                // isNewVersion decides from the version field alone, and the saving and clearing
                // below run only when it returns true.
                boolean newVersion = VersionBean.isNewVersion(context, version.version);
                if (newVersion) {
                    AppPrefs.saveVersionInfo(context, version);

                    // Compares the installed version name part by part as numbers; on installs
                    // older than 2.3.2 the customer store is cleared on a background
                    // thread.
                    if (StringUtils.compareVersion("2.3.2", AppFileUtils.getVersionName(context)) > 0) {
                        AppFileUtils.threadPool.submit(new Runnable() {
                            @Override
                            public void run() {
                                new CustomerDao().clearAll();
                            }
                        });
                    }
                }
                if (callback != null) {
                    // A null argument means no update, so callers must check for it before using
                    // the bean.
                    callback.onVersionLoaded(!newVersion ? null : version);
                }

                return false;
            }

            @Override
            public boolean onResponseFailure(int errorType, String errorMessage, boolean fromCache, Object extra) {
                // Error types other than these four leave msg null, and that null is still passed
                // to onVersionError.
                String msg = null;
                if (errorType == TemplateCode.HTTP_CONNECT_TIMEOUT) {
                    msg = context.getString(R.string.data_load_network_error);
                } else if (errorType == TemplateCode.HTTP_SERVER_ERROR || errorType == TemplateCode.DATA_CONVERT_ERROR) {
                    msg = context.getString(R.string.data_load_service_error);
                } else if (errorType == TemplateCode.UNKNOWN_ERROR) {
                    msg = context.getString(R.string.data_load_unknown_error);
                }
                if (callback != null) {
                    callback.onVersionError(msg);
                }

                return false;
            }
        });
    }
}
