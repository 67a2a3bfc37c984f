/*
 * Shows an update prompt for a VersionBean; accepting starts AppUpdateService to download the APK
 * under a file name built from the app name and version. Both entry points build the same
 * anonymous UpdateRemindDialog and differ only in how a forced update is decided: from
 * getUpdateWay returning 1, or from a caller flag. A forced update hides the reject button, makes
 * the dialog non-cancelable and, once the download starts, exits the app or finishes the activity.
 * Rejecting stores the version as ignored in AppPrefs.
 */
package com.dornemex.ats.serviceassistant.home.workapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.entity.general.VersionBean;
import com.dornemex.ats.serviceassistant.home.dialog.UpdateRemindDialog;
import com.dornemex.ats.serviceassistant.mine.service.AppUpdateService;

public class UpdateDialogHelper {

    public static void showUpdateDialog(
            @NonNull final Context context, @NonNull final VersionBean versionBean) {

        UpdateRemindDialog dialog = new UpdateRemindDialog(context) {
            @Override
            protected void onClickUpdate() {
                // File name example: app name "X" and version "2.1" give "XV2.1.apk".
                startDownloadService(context, versionBean.apkUrl, context.getString(R.string.app_name) + "V" + versionBean.version + ".apk");
                // The BaseActivity2 test comes first and exits the app. Any other Activity context
                // is only finished, and a non-Activity context stays open.
                if (versionBean.getUpdateWay(context, versionBean) == 1 && context instanceof BaseActivity2) {
                    ((BaseActivity2) context).getOccasionStack().exitApp();
                } else if(versionBean.getUpdateWay(context, versionBean) == 1 && context instanceof Activity) {
                    ((Activity)context).finish();
                }
                dismiss();
            }

            @Override
            protected void onClickReject() {
                // Reached only through the reject button, which a forced dialog hides with
                // setRejectVisible(false).
                AppPrefs.saveIgnoreVersion(context, versionBean.version);
                dismiss();
            }
        };
        dialog.show();

        // 强制更新时的处理
        if (versionBean.getUpdateWay(context, versionBean) == 1) {
            dialog.setRejectVisible(false);
            dialog.setCancelable(false);
        }

        dialog.setDesc(versionBean.updateMessage);
        dialog.setVersion(versionBean.version);
    }

    public static void showUpdateDialogWithForce(
            @NonNull final Context context, @NonNull final VersionBean versionBean,
            final boolean forceUpdate) {

        UpdateRemindDialog dialog = new UpdateRemindDialog(context) {
            @Override
            protected void onClickUpdate() {
                startDownloadService(context, versionBean.apkUrl, context.getString(R.string.app_name) + "V" + versionBean.version + ".apk");
                if (forceUpdate && context instanceof BaseActivity2) {
                    ((BaseActivity2) context).getOccasionStack().exitApp();
                } else if(forceUpdate && context instanceof Activity) {
                    ((Activity)context).finish();
                }
                dismiss();
            }

            @Override
            protected void onClickReject() {
                AppPrefs.saveIgnoreVersion(context, versionBean.version);
                dismiss();
            }
        };
        dialog.show();

        // 强制更新时的处理
        if (forceUpdate) {
            dialog.setRejectVisible(false);
            dialog.setCancelable(false);
        }

        dialog.setDesc(versionBean.updateMessage);
        dialog.setVersion(versionBean.version);
    }

    private static void startDownloadService(Context context, String downloadUrl, String saveFileName) {
        Intent intent = new Intent(context, AppUpdateService.class);
        intent.putExtra("downURL", downloadUrl);
        intent.putExtra("saveFileName", saveFileName);
        // The URL and file name reach the service through the downURL and saveFileName extras. The
        // service runs on its own, apart from the dialog, which is dismissed straight after.
        context.startService(intent);
    }
}
