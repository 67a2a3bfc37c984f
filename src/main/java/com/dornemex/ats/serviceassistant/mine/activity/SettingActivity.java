/*
 * Settings screen with entries for logout, company switch, password change, workbench settings,
 * about, feedback, cache clearing and an update check. onCreate sets entry visibility by
 * environment. In the official environment the company and feedback entries are hidden, and the
 * workbench entry depends on the app key check. Otherwise company switching appears only when at
 * least two companies are stored. Cache clearing runs on AppFileUtils.threadPool and reports back
 * through clearDataHandler on the main looper. The version label and icon appear when a newer
 * version is known.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dornemex.ats.fileloader.ImageLoaderConfigure;
import com.dornemex.ats.fileloader.util.StorageUtils;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.rescue.service.RescueTrackingUtils;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.ListDialog;
import com.dornemex.ats.serviceassistant.common.plate.logic.VersionChecker;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.Company;
import com.dornemex.ats.serviceassistant.entity.general.VersionBean;
import com.dornemex.ats.serviceassistant.home.activity.LoginActivity;
import com.dornemex.ats.serviceassistant.home.workapp.UpdateDialogHelper;
import com.dornemex.ats.serviceassistant.message.dao.ChatMessageDao;
import com.tencent.smtt.sdk.WebStorage;

import java.io.File;
import java.util.List;

public class SettingActivity extends AssistantActivity {

    /**
     * Request code used when starting workbench settings, so that its result can be told apart
     * from others.
     */
    private final static int REQUEST_CODE_WORKBENCH = 0x02;
    /**
     * Compared against the app key in the official environment to decide whether the workbench
     * entry is shown.
     */
    private final static String MIN_WORKBENCH_VERSION = "2.5.1";

    @BindView(R.id.my_setting_update_icon)
    protected ImageView iconIV;

    @BindView(R.id.my_setting_update_version)
    protected TextView versionTV;

    @BindView(R.id.select_company)
    protected TextView companyTV;

    @BindView(R.id.my_setting_workbench)
    protected TextView workbenchSettingTv;

    @BindView(R.id.my_setting_feedback)
    protected TextView settingFeedback;

    /**
     * Bound to the main looper, so the dismiss and toast run on the UI thread even though the
     * message is sent from the pool thread in clearAppCache. Any message has the same effect.
     */
    private Handler clearDataHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg){
            getLoadingManager().dismiss();
            ToastUtils.show(SettingActivity.this, R.string.my_setting_clear_data_hint);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        ButterKnife.bind(this);

        if (AppPrefs.isOfficialEnv(this)) {

            companyTV.setVisibility(View.GONE);
            settingFeedback.setVisibility(View.GONE);

            // A result of zero or more, which includes an equal value, makes the workbench entry
            // visible. Otherwise it keeps its layout visibility.
            if (StringUtils.compareVersions(AppPrefs.getAppKey(), MIN_WORKBENCH_VERSION) >= 0) {
                workbenchSettingTv.setVisibility(View.VISIBLE);
            }

        } else {

            List<Company> companyList = AppPrefs.loadCompanyList(this);
            // A null list, or one holding a single company, hides the switch entry because there
            // is nothing to switch to.
            if (companyList == null || companyList.size() < 2) {
                companyTV.setVisibility(View.GONE);
            }

            workbenchSettingTv.setVisibility(View.VISIBLE);
            settingFeedback.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setMode(0);
        getTitleBar().setTitle(R.string.my_setting_title);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        VersionBean versionBean = AppPrefs.loadVersionInfo(this);
        // The version label and icon show only when a cached VersionBean exists and isNewVersion
        // accepts its version; otherwise both are hidden.
        if (versionBean != null && VersionBean.isNewVersion(this, versionBean.version)) {
            showNewVersion(versionBean);
        } else {
            versionTV.setVisibility(View.GONE);
            iconIV.setVisibility(View.GONE);
        }
        return super.showInitialData();
    }

    @OnClick(R.id.my_setting_logout)
    protected void showExitDialog() {
        ListDialog dialog = new ListDialog(this);
        dialog.setItems(getResources().getStringArray(R.array.logout));
        // Every item of the logout dialog does the same thing, whatever which is: it clears the
        // session, opens login and stops rescue tracking.
        dialog.setItemListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppPrefs.clearLoginSession(SettingActivity.this);
                gotoLogin();
                RescueTrackingUtils.stopTracking(SettingActivity.this);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.select_company)
    protected void selectCompany() {
        Intent in = new Intent(this, SelectCompanyActivity.class);
        startActivity(in);
    }

    @OnClick(R.id.my_setting_update_password)
    protected void settingPassword() {
        Intent ig = new Intent(this, ChangePasswordActivity.class);
        startActivity(ig);
    }

    @OnClick(R.id.my_setting_workbench)
    protected void settingWorkbench() {
        Intent intent = new Intent(this, WorkbenchSettingActivity.class);
        startActivityForResult(intent, REQUEST_CODE_WORKBENCH);
    }

    @OnClick(R.id.my_setting_about)
    protected void about() {
        Intent in = new Intent(this, AboutActivity.class);
        startActivity(in);
    }

    @OnClick(R.id.my_setting_feedback)
    protected void feedback() {
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.my_setting_clear_data)
    protected void showDialogClearData() {
        final CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage((CharSequence) getString(R.string.my_setting_clear_data_msg));
        builder.setCancelButton(getString(R.string.cancel), null);
        builder.setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This indicator is dismissed by clearDataHandler once the background clearing
                // ends.
                getLoadingManager().show();
                SettingActivity.this.clearAppCache();
            }
        });
        builder.createDialog().show();
    }

    @OnClick(R.id.my_setting_new_version)
    protected void checkNewVersion() {
        VersionChecker checker = new VersionChecker(this);
        getLoadingManager().show();
        checker.checkVersion(new VersionChecker.VersionCallback() {
            @Override
            public void onVersionLoaded(VersionBean bean) {
                getLoadingManager().dismiss();
                if (bean != null) {
                    // The official environment uses the forcing variant with force off, and other
                    // environments use the plain dialog. In both cases the version label is
                    // updated.
                    if (AppPrefs.isOfficialEnv(SettingActivity.this)) {
                        UpdateDialogHelper.showUpdateDialogWithForce(SettingActivity.this, bean, false);
                    } else {
                        UpdateDialogHelper.showUpdateDialog(SettingActivity.this, bean);
                    }
                    showNewVersion(bean);
                } else {
                    // A null bean means no newer version exists, so only a toast is shown.
                    ToastUtils.show(SettingActivity.this, R.string.new_version_newest);
                }
            }

            @Override
            public void onVersionError(String errMsg) {
                getLoadingManager().dismiss();
                ToastUtils.show(SettingActivity.this, errMsg);
            }
        });
    }

    private void showNewVersion(VersionBean bean) {
        versionTV.setText("V"+bean.version);
        versionTV.setVisibility(View.VISIBLE);
        iconIV.setVisibility(View.VISIBLE);
    }

    private void clearAppCache() {
        // Memory clearing happens on the calling UI thread. Glide's disk cache and the file
        // deletions run on the pool thread below.
        Glide.get(this).clearMemory();
        AppFileUtils.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                File dir = ImageLoaderConfigure.getConfigure().getDiscCache().getDir();
                deleteCacheFiles(dir);

                dir = StorageUtils.getCacheDirectory(SettingActivity.this);
                deleteCacheFiles(dir);

                new ChatMessageDao().clearTempContent();

                ImageLoaderHelper.clearCache();

                deleteDirectory(SettingActivity.this.getCacheDir());
                Glide.get(SettingActivity.this).clearDiskCache();

                WebStorage.getInstance().deleteAllData();
                // The message is sent only after every clearing step above has returned, so the
                // toast appears once all of them are done.
                clearDataHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Deletes files recursively but leaves every directory in place, skipping any subdirectory
     * named "user" at any depth. A null or missing dir does nothing.
     */
    private void deleteCacheFiles(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }

        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                // the "user" folder is kept
                if (file.getName().equals("user")) {
                    continue;
                }
                deleteCacheFiles(file);
            } else {
                file.delete();
            }
        }
    }

    /**
     * Works like deleteCacheFiles but also deletes each directory after emptying it. A directory
     * still holding a kept "user" folder remains, because File.delete fails on non-empty
     * directories.
     */
    private void deleteDirectory(File dir) {
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    if (file.getName().equals("user")) {
                        continue;
                    }
                    deleteDirectory(file);
                } else {
                    file.delete();
                }
            }
            dir.delete();
        }
    }

    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK removes the current task's activities, this one included, so
        // Back after logout does not return to settings.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
