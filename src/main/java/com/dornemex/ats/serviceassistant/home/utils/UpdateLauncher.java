/*
 * Shows a dialog offering a newly available app version, and on confirm starts AppUpdateService to
 * download it. When getUpdateWay returns 1 the update is forced: the dialog has no cancel button,
 * and confirming also closes the app's activities after the download service is started. Otherwise
 * an ignore button records the offered version through GlobalCache.
 */
package com.dornemex.ats.serviceassistant.home.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.IFunctionProvider;
import com.dornemex.ats.serviceassistant.common.dialog.DialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.GlobalCache;
import com.dornemex.ats.serviceassistant.entity.general.VersionBean;
import com.dornemex.ats.serviceassistant.mine.service.AppUpdateService;

public class UpdateLauncher {

    /**
     * 弹出更新的对话框，点击【确定】时，启动后台服务下载更新。
     */
    public static void showUpdateDialog(@NonNull final Context context, @NonNull final VersionBean version) {
        // 绘制版本更新提示
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(context.getString(R.string.new_version_title));
        builder.setMessage(context.getString(R.string.new_version));
        String doStr;
        // A value of 1 selects forced mode, which makes the dialog non-cancelable so it can only
        // be left through the confirm button.
        if (version.getUpdateWay(context, version) == 1) {// 强制更新
            doStr = context.getString(R.string.update_exit);
            builder.setCancelable(false);
        } else {
            doStr = context.getString(R.string.update);
            // The ignore button exists only in optional mode and passes version.version to
            // GlobalCache.setIgnoreVersion.
            builder.setCancelButton(context.getString(R.string.ignore),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 设置当前版本不再提示更新
                            GlobalCache.setIgnoreVersion(context, version.version);
                        }
                    });
        }
        builder.setConfirmButton(doStr, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 开始更新
                Intent downIntent = new Intent(context, AppUpdateService.class);
                downIntent.putExtra("downURL", version.link);
                // For example, version "2.1" yields the app name followed by "V2.1.apk".
                downIntent.putExtra("saveFileName", context.getString(R.string.app_name) + "V" + version.version
                        + ".apk");
                // The download service is started before any activity is finished, so the request
                // is issued while the context is still alive.
                context.startService(downIntent);
                // In forced mode, a context implementing IFunctionProvider finishes all activities
                // through its delegate. A plain Activity finishes only itself, and any other
                // context closes nothing.
                if (version.getUpdateWay(context, version) == 1 && context instanceof IFunctionProvider) {
                    // 强制更新,销毁所有尚未销毁的activity
                    IFunctionProvider provider = (IFunctionProvider) context;
                    provider.getActivityDelegate().sendFinishAll();
                } else if(version.getUpdateWay(context, version) == 1 && context instanceof Activity){
                    ((Activity)context).finish();
                }
            }
        });
        builder.create().show();
    }

}
