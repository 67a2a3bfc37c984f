/*
 * Downloads and installs an app update through the system DownloadManager. Each start request
 * turns a relative path into a full https URL on the server host. It then looks up a download id
 * saved under that URL in private preferences and acts on that download's status: re-enqueue when
 * paused, tell the user when running, install when successful, and otherwise remove it and enqueue
 * a new one. Enqueuing also registers a receiver for download-complete broadcasts, which calls
 * installApk. installApk and getDownloadedFile read the url and file name fields last set by
 * onStartCommand, so those must be set before any install attempt.
 */
package com.dornemex.ats.serviceassistant.mine.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * App升级服务
 */

public class AppUpdateService extends Service {

    /**
     * 下载地址
     */
    public static final String EXTRA_DOWN_URL = "downURL";

    /**
     * Intent extra with the file name the APK is saved under in the app's external "apk"
     * directory.
     */
    public static final String EXTRA_SAVE_FILE_NAME = "saveFileName";

    /**
     * Preferences file that maps each full download URL to the id of its last enqueued download.
     */
    private static final String PREFS_NAME = "downloadSetting";

    private DownloadManager downloadManager;

    private SharedPreferences prefs;

    private DownloadCompleteReceiver downloadReceiver;

    private String downloadUrl;

    private String saveFileName;

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) return super.onStartCommand(intent, flags, startId);
        downloadUrl = intent.getStringExtra(EXTRA_DOWN_URL);
        downloadUrl = "https://" + AppPrefs.getServerHost() + "/" + downloadUrl;
        saveFileName = intent.getStringExtra(EXTRA_SAVE_FILE_NAME);
        // 根据下载地址查找下载队列
        long downloadId = prefs.getLong(downloadUrl, 0L);
        // 查询下载状态
        long downloadStatus = queryDownloadStatus(downloadId);
        // 下载暂停则新建下载队列
        if (downloadStatus == DownloadManager.STATUS_PAUSED) {
            // The paused download is not removed; a new one is enqueued and its id replaces the
            // old one in preferences.
            downloadId = enqueueDownload(downloadUrl, saveFileName);
            // 保存下载队列
            prefs.edit().putLong(downloadUrl, downloadId).commit();
        } else if (downloadStatus == DownloadManager.STATUS_RUNNING) {
            ToastUtils.show(this, R.string.new_version_downloading);
        } else if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) { // 下载已经完成
            try {
                // Any failure here, including a missing URI for the id, leads to a fresh download
                // instead.
                installApk(downloadId);
            } catch (Exception e) {
                e.printStackTrace();
                // 重新下载
                restartDownload(downloadId, downloadUrl, saveFileName);
            }
        } else {
            restartDownload(downloadId, downloadUrl, saveFileName);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void restartDownload(long downloadId, String downloadUrl, String saveFileName) {
        // A failure in remove, enqueue or saving shows an error toast instead of being thrown.
        try {
            // 移除下载
            downloadManager.remove(downloadId);
            // 重新开启下载
            downloadId = enqueueDownload(downloadUrl, saveFileName);
            // 保存下载队列
            prefs.edit().putLong(downloadUrl, downloadId).commit();
            ToastUtils.show(this, R.string.new_version_downloading);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(this, R.string.new_version_download_error);
        }
    }

    private long queryDownloadStatus(long downloadId) {
        // Skips the query for the unsaved id 0 and returns 0, which is not a DownloadManager
        // status value.
        if (downloadId == 0L) return 0L;
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        long status = 0L;
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                // If the id no longer exists, the cursor is empty and status stays 0.
                status = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // Closed in finally so the cursor is released even when the query or column lookup
            // throws.
            if (c != null) {
                c.close();
            }
        }

        return status;
    }


    private long enqueueDownload(String downloadUrl, String saveFileName) {
        // The completion receiver is registered before enqueueing, so a fast download's broadcast
        // is not missed.
        registerDownloadReceiver();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setMimeType("application/vnd.android.package-archive");
        // Saves to the apk folder of the app's external files dir, the same path getDownloadedFile
        // checks.
        request.setDestinationInExternalFilesDir(this, "apk", saveFileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        return downloadManager.enqueue(request);
    }


    /**
     * Returns the APK only when the file exists and its length equals the total size
     * DownloadManager reports; otherwise it restarts the download and returns null. It first makes
     * sure the apk directory exists, and throws IllegalStateException when storage is unavailable,
     * when the path is a plain file, or when the directory cannot be created.
     */
    public File getDownloadedFile(long downloadId) {
        File rootDir = getExternalFilesDir("apk");
        if (rootDir == null) {
            throw new IllegalStateException("Failed to get external storage files directory");
        } else if (rootDir.exists()) {
            if (!rootDir.isDirectory()) {
                throw new IllegalStateException(rootDir.getAbsolutePath() + " already exists and is not a directory");
            }
        } else if (!rootDir.mkdirs()) {
            throw new IllegalStateException("Unable to create directory: " + rootDir.getAbsolutePath());
        }
        // Uses the saveFileName field, not a name looked up from downloadId, so it finds the file
        // of the most recent start request.
        File downloadedFile = new File(rootDir, saveFileName);
        if (!downloadedFile.exists()) {
            restartDownload(downloadId, downloadUrl, saveFileName);
            return null;
        } else {
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            Cursor cursor = null;
            try {
                cursor = downloadManager.query(query);
                // If no row matches downloadId, the size check is skipped and the existing file is
                // returned as is.
                if (cursor != null && cursor.moveToFirst()) {
                    // DownloadManager查出来的文件总长度
                    long totalSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    // 实际文件大小
                    long fileSize = downloadedFile.length();
                    // For example, 3,000,000 bytes on disk against 5,000,000 reported counts as
                    // incomplete and restarts the download.
                    if (totalSize != fileSize) {
                        restartDownload(downloadId, downloadUrl, saveFileName);
                        return null;
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return downloadedFile;
    }

    /**
     * Starts the system installer for a finished download. It throws FileNotFoundException when
     * DownloadManager has no URI for the id. It returns without installing when getDownloadedFile
     * rejects the file, and by then a new download has already been started.
     */
    public void installApk(long downloadId) throws Exception {
        DownloadManager downloader = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloader != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = downloader.getUriForDownloadedFile(downloadId);
            if (uri == null) {
                throw new FileNotFoundException("找不到下载的文件");
            }
            File file = getDownloadedFile(downloadId);
            if (file == null) return;
            // From Android N a file URI handed to another app throws, so the DownloadManager
            // content URI is used with a read grant; older versions get a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On O and later, if this app cannot request installs, read access to the URI
                    // is granted to each activity that can handle the view intent.
                    if (!getPackageManager().canRequestPackageInstalls()) {
                        // Granting Temporary Permissions to a URI
                        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                    }
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            startActivity(intent);
        }
    }

    private void registerDownloadReceiver() {
        // This guard keeps a single receiver registered no matter how many downloads are enqueued.
        if (downloadReceiver != null) return;
        downloadReceiver = new DownloadCompleteReceiver();
        // Registered on the application context, and unregisterDownloadReceiver removes it through
        // the same context.
        getApplication().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onDestroy() {
        // The receiver lives only as long as the service, so a download that finishes after the
        // service is destroyed is not installed by it.
        unregisterDownloadReceiver();
        super.onDestroy();
    }

    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            // Unregister failures are logged and ignored, and the field is cleared either way.
            try {
                getApplication().unregisterReceiver(downloadReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            downloadReceiver = null;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A started service only; binding returns no interface.
        return null;
    }


    class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's download id is not compared with the saved id, so every completed
            // download that reaches this receiver goes to installApk.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // -1 when the broadcast carries no id.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                try {
                    installApk(downloadId);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(context, R.string.new_version_install_error);
                }
            }
        }
    }
}
