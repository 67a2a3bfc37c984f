/*
 * Shows a document from the launch intent inside a TbsReaderView, and lets the title bar's right
 * button save a copy to a public Downloads subfolder. The downloading flag splits the work into
 * two modes: false means a file is fetched into the app cache for viewing, and true means the user
 * asked to save. reloadData, onLoadingComplete and onLoadingFailed all branch on that flag.
 * showInitialData asks for storage permissions; once they are granted, readLocalData opens the
 * cached copy, else the saved copy, else hands off to reloadData to download. A save first copies
 * the cached file on a background task and downloads again only when that copy fails.
 */
package com.dornemex.ats.serviceassistant.general.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.fileloader.FileDownloader;
import com.dornemex.ats.fileloader.core.listener.FileLoadListener;
import com.dornemex.ats.fileloader.util.StorageUtils;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.FileBean;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileOnlineViewActivity extends AssistantActivity implements FileLoadListener, TbsReaderView.ReaderCallback {

    public static final String FILE_BEAN_EXTRA = "fileBean";
    private static final int REQUEST_PERMISSION_CODE = 0x321;

    /**
     * Both storage permissions are requested because the saved copy and the reader's temp folder
     * live on external storage, outside the app's cache directory.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @BindView(R.id.relative_layout)
    RelativeLayout layout;
    @BindView(R.id.loading_iv)
    AppCompatImageView loadingIv;
    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.file_name_tv)
    TextView fileNameTv;
    @BindView(R.id.layer_view)
    View layerView;

    /**
     * Not bound by ButterKnife; it is built in code in onCreate because it needs this activity as
     * its ReaderCallback.
     */
    TbsReaderView readerView;

    private FileBean fileBean;
    private FileDownloader downloader = new FileDownloader();
    /**
     * True from a save tap in onClick until onDownloadFinished resets it. While it is true,
     * further taps are ignored and download callbacks are handled as a save.
     */
    private boolean downloading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_online_view);
        ButterKnife.bind(this);

        readerView = new TbsReaderView(this, this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.title_layout);
        // Inserting at child index 1 instead of appending keeps later children of the layout drawn
        // on top of the reader. The BELOW rule keeps it under the title bar.
        layout.addView(readerView, 1, layoutParams);

        // The bean is null when the extra is missing, which initTitleBar checks before touching
        // it.
        fileBean = (FileBean) getIntent().getSerializableExtra(FILE_BEAN_EXTRA);
    }

    @Override
    public boolean initTitleBar() {
        // Without a bean the title bar is left as it is and super.initTitleBar is skipped.
        if (fileBean == null) {
            return true;
        }
        if (!TextUtils.isEmpty(fileBean.fileName)) {
            int index = fileBean.fileName.lastIndexOf(".");
            getTitleBar().setTitle(fileBean.fileName);
            if (index != -1) {
                TextView name = (TextView) getTitleBar().getRootView().findViewById(R.id.title_name);
                // The last argument is the length of the extension after the final dot. For
                // "report.pdf" the dot is at 6, so 10 - 6 - 1 = 3 characters for "pdf".
                ViewUtils.setEllipsizedText(name, fileBean.fileName, fileBean.fileName.length() - index - 1);
            }
        }
        getTitleBar().setBackVisibility(0);
        getTitleBar().setRightIcon(R.drawable.download_white);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Returning true only starts the permission request; loading waits for
        // onPermissionsGranted.
        PermissionUtils.requestPermissions(this, REQUEST_PERMISSION_CODE, PERMISSIONS);
        return true;
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] perms) {
        super.onPermissionsGranted(requestCode, perms);
        readLocalData();
    }

    @Override
    public boolean readLocalData() {
        // Lookup order is the app cache, then the saved Downloads copy, then the network. The
        // first file that exists is opened and nothing is downloaded.
        String cacheName = fileBean.getCacheFileName();
        if (!TextUtils.isEmpty(cacheName)) {
            File cache = new File(StorageUtils.getCacheDirectory(this), cacheName);
            if (cache.exists()) {
                openDocument(cache.getPath(), fileBean.fileName);
                return true;
            }
        }

        File file = new File(getDownloadPath());
        if (file.exists()) {
            openDocument(file.getPath(), fileBean.fileName);
            return true;
        }
        // Called with downloading still false, so reloadData fetches into the cache for viewing.
        return reloadData();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public boolean reloadData() {
        String cacheName = fileBean.getCacheFileName();
        // Without a cache name there is nowhere to store the file, so both modes fall through to
        // showing just the file icon and name.
        if (!TextUtils.isEmpty(cacheName)) {
            showLoading();

            // Save mode: the target is the Downloads path, and the cached file, when present, is
            // copied there instead of being downloaded again.
            if (downloading) {
                final File file = new File(getDownloadPath());
                if (!TextUtils.isEmpty(cacheName)) {
                    final File cache = new File(StorageUtils.getCacheDirectory(this), cacheName);
                    if (cache.exists()) {
                        // The copy runs on a worker thread because it does file I/O. onPostExecute
                        // comes back on the main thread, where the UI and the downloader are used.
                        new AsyncTask<Void, Object, Boolean>() {
                            @Override
                            protected Boolean doInBackground(Void... voids) {
                                return copyFile(cache, file);
                            }

                            @Override
                            protected void onPostExecute(Boolean result) {
                                onCopyFinished(result);
                            }

                            // super.onPostExecute here is AsyncTask's own empty callback. If the
                            // copy fails, the fallback downloads straight to the Downloads path.
                            protected void onCopyFinished(Boolean result) {
                                super.onPostExecute(result);
                                if (result) {
                                    onDownloadFinished(true, file);
                                } else {
                                    downloader.downloadFile(fileBean.getFullUrl(), file, FileOnlineViewActivity.this);
                                }
                            }
                        }.execute();
                        // Returns before super.reloadData() because the copy task finishes the save
                        // on its own.
                        return true;
                    }
                }

                // No cached copy yet, so the file is downloaded straight to the Downloads path;
                // onLoadingComplete matches this target and reports it as saved.
                downloader.downloadFile(fileBean.getFullUrl(), file, FileOnlineViewActivity.this);
            } else {
                // View mode stores the download under the cache name, so the next readLocalData
                // finds it without fetching again.
                File file = new File(StorageUtils.getCacheDirectory(this), cacheName);
                downloader.downloadFile(fileBean.getFullUrl(), file, FileOnlineViewActivity.this);
            }

        } else {
            // Clearing the flag lets the save button be tapped again, since no download will
            // finish to reset it.
            downloading = false;
            showFileInfo();
        }
        return super.reloadData();
    }

    private String getDownloadPath() {
        // String.valueOf turns a null name into "null" rather than throwing, and getName drops any
        // folders in the name. For example, "docs/a.pdf" ends up as
        // DIRECTORY_DOWNLOADS/CarGeer/a.pdf under external storage.
        return Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS
                + File.separator + "CarGeer" + File.separator + new File(String.valueOf(fileBean.fileName)).getName();
    }

    /**
     * Copies in 1024-byte chunks and truncates any existing target. Any exception while opening,
     * reading or writing returns false; an error while closing is only logged, and the method
     * still returns true. If the target's folder does not exist, opening the output throws and the
     * method returns false.
     */
    public boolean copyFile(File sourceFile, File targetFile) {
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(sourceFile);
            output = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1024];
            int len;
            while (-1 != (len = input.read(buffer))) {
                output.write(buffer, 0, len);
            }
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.title_right) {
            // Ignores taps while a save is running, so only one copy or download at a time writes
            // the Downloads file.
            if (!downloading) {
                downloading = true;
                reloadData();
            }
        }
    }

    private void openDocument(String filePath, String fileName) {
        // The reader is given this folder as its tempPath. A failed mkdir is only logged, and
        // opening goes ahead anyway.
        String bsReaderTemp = Environment.getExternalStorageDirectory() + "/TbsReaderTemp";

        File bsReaderTempFile = new File(bsReaderTemp);
        if (!bsReaderTempFile.exists()) {
            boolean mkdir = bsReaderTempFile.mkdir();
            if (!mkdir) {
                Log.d("print", "创建/TbsReaderTemp失败！！！！！");
            }
        }

        Bundle localBundle = new Bundle();
        localBundle.putString("filePath", filePath);
        localBundle.putString("tempPath", bsReaderTemp);

        // preOpen checks by extension whether the reader can handle the type. When it can't, the
        // file icon and name are shown instead of the content.
        boolean result = readerView.preOpen(getFileExtension(fileName), false);
        if (result) {
            readerView.openFile(localBundle);
        } else {
            showFileInfo();
        }
    }

    private String getFileExtension(String fileName) {
        // Returns the text after the last dot, so "a.b.docx" gives "docx". A name with no dot, an
        // empty or null name, and "file." all give "".
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int index = fileName.lastIndexOf('.');
        if (index <= -1) {
            return "";
        }
        return fileName.substring(index + 1);
    }

    private void showFileInfo() {
        iconIv.setVisibility(View.VISIBLE);
        fileNameTv.setVisibility(View.VISIBLE);

        iconIv.setImageResource(fileBean.getFileTypeIcon());
        fileNameTv.setText(fileBean.fileName);
    }

    @Override
    public void onProgress(int progress, int speed, long total, long used) {

    }

    @Override
    public void onLoadingComplete(String sourceUri, File targetFile) {
        // Only a finished file at the Downloads path counts as a save. Any other target, even
        // during a save, is treated as a view download and opened.
        if (downloading && targetFile.equals(new File(getDownloadPath()))) {
            onDownloadFinished(true, targetFile);
        } else {
            hideLoading();
            openDocument(targetFile.getPath(), fileBean.fileName);
        }
    }

    @Override
    public void onLoadingFailed(String sourceUri, String errMsg) {
        // In save mode the shared finish handler also clears the flag. In view mode only the
        // overlay is hidden and an error toast shown.
        if (downloading) {
            onDownloadFinished(false, null);
        } else {
            hideLoading();
            ToastUtils.showToast(this, "文件下载失败");
        }
    }

    /**
     * Always hides the overlay and clears the flag so the save button works again. file must be
     * non-null when success is true, because its path is shown.
     */
    private void onDownloadFinished(boolean success, File file) {
        hideLoading();
        downloading = false;
        if (success) {
            ToastUtils.showMessage(this, "文件已保存到" + file.getAbsolutePath());
        } else {
            ToastUtils.showToast(this, "文件下载失败");
        }
    }

    private void showLoading() {
        layerView.setVisibility(View.VISIBLE);
        loadingIv.setVisibility(View.VISIBLE);
        // The cast needs loading_iv's drawable to be an AnimationDrawable; anything else throws
        // ClassCastException here, in hideLoading and in onBackPressed.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingIv.getDrawable();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    private void hideLoading() {
        layerView.setVisibility(View.GONE);
        loadingIv.setVisibility(View.GONE);

        AnimationDrawable animationDrawable = (AnimationDrawable) loadingIv.getDrawable();
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    @Override
    public void onBackPressed() {
        // A running animation means a load or save is in progress, so back presses are swallowed
        // until hideLoading stops it.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingIv.getDrawable();
        if (!animationDrawable.isRunning()) {
            super.onBackPressed();
        }
    }


    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        readerView.onStop();
    }
}
