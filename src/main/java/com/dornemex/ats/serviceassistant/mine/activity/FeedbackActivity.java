/*
 * Feedback screen where the user types text, attaches camera or gallery images into an upload
 * grid, and submits with the title-bar right button. Each new image enters the grid marked
 * UPLOADING. The form is sent only when text or images are present and no image is UPLOADING or in
 * ERROR. On success it sends the text plus a JSON array of image ids, shows a toast and closes.
 * Camera capture needs a permission round trip, with the file kept in cameraFile between calls,
 * and onDestroy empties the service cache directory.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.layouts.GridView;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.FileInfo;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.serviceassistant.general.activity.LargeImageActivity;
import com.dornemex.ats.serviceassistant.general.view.ImageUploadGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * 意见反馈界面
 */
public class FeedbackActivity extends AssistantActivity implements DialogInterface.OnClickListener, 
        GridView.OnItemClickListener, GridView.OnItemLongClickListener {
    
    public static final int REQUEST_IMAGE_PICK = 1501;
    public static final int REQUEST_IMAGE_CAPTURE = 1502;
    private static final int REQUEST_CAMERA_PERMISSION = 151;
    /**
     * Requested together before a camera capture; the photo is taken from onPermissionsGranted.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    
    private EditText feedbackContent;
    private ImageUploadGridView imageGrid;
    /**
     * Target file of the current camera capture, kept from onPermissionsGranted until
     * onActivityResult consumes it.
     */
    private File cameraFile;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.feedback_title);
        getTitleBar().setLeftVisibility(0);
        getTitleBar().setRightText(R.string.submit);
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        feedbackContent = (EditText) findViewById(R.id.feedback_content_et);
        imageGrid = (ImageUploadGridView) findViewById(R.id.feedback_grid_gl);
        // The grid gets the API service and starts empty; its add button opens the source chooser
        // dialog.
        imageGrid.setServiceAssistant(getApiService());
        imageGrid.setOnItemClickListener(this);
        imageGrid.setOnItemLongClickListener(this);
        imageGrid.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImagePicker();
            }
        });
        imageGrid.setData(new ArrayList<HttpFileInfo>());
        return super.initViews();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Submission reuses reloadData, which sends the form; validation runs first so nothing is
        // sent while an image is unfinished.
        if (view.getId() == R.id.title_right) {
            List<HttpFileInfo> images = imageGrid.getData();
            if (validateForm(feedbackContent.getText().toString(), images)) {
                reloadData();
            }
        }
    }

    @Override
    public boolean onGridItemClick(GridView parent, View view, int position, long id) {
        FileInfo f = (FileInfo) parent.getItem(position);
        // Null entries and images in ERROR are not previewed.
        if (f != null && f.status != FileInfo.Status.ERROR) {
            previewImage(position);
        }
        return false;
    }

    @Override
    public boolean onItemLongClick(GridView adapterView, View view, int i, long l) {
        confirmDelete(i);
        return false;
    }
    
    /**
     * 预览图片
     */
    private void previewImage(int position) {
        List<HttpFileInfo> images = imageGrid.getData();
        Intent intent = new Intent(this, LargeImageActivity.class);
        ArrayList<String> urlList = new ArrayList<String>();
        String path;
        // Collects the absolute path of every entry that has a local file and skips the rest. The
        // list and the tapped position go to LargeImageActivity under "datas" and "position".
        for (HttpFileInfo fileInfo : images) {
            if (fileInfo == null || fileInfo.file == null) {
                continue;
            }
            path = fileInfo.file.getAbsolutePath();
            urlList.add(path);
        }
        intent.putExtra("datas", urlList);
        intent.putExtra("position", position);
        startActivity(intent);
    }
    
    private boolean validateForm(String content, List<HttpFileInfo> images) {
        // Fails only when both text and images are empty, so text alone or images alone are
        // accepted.
        if (StringUtils.isEmpty(content) && StringUtils.isEmpty(images)) {
            showMessage(getString(R.string.feedback_empty));
            return false;
        }
        if (!StringUtils.isEmpty(images)) {
            int size = images.size();
            FileInfo image;
            // Scans in order and stops at the first image that is UPLOADING or in ERROR, showing
            // the matching message; null entries are skipped.
            for (int i = 0; i < size; i++) {
                image = images.get(i);
                if (image != null) {
                    if (image.status == FileInfo.Status.UPLOADING) {
                        showMessage(getString(R.string.feedback_uploading_error));
                        return false;
                    }
                    if (image.status == FileInfo.Status.ERROR) {
                        showMessage(getString(R.string.feedback_upload_error));
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().showLoading();
        // The content is read again here, so it is the text at send time.
        getContextSingleService().saveFeedback(feedbackContent.getText().toString(), buildImagesJson(), 
                new BaseResponseListener<RE.Common>(this) {
                    @Override
                    protected void onSucceed(RE.Common t, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(t, cache, noCache, tag);
                        ToastUtils.show(FeedbackActivity.this, R.string.feedback_complete);
                        // Closing happens only on success; the screen stays open otherwise.
                        finish();
                    }
                });
        return super.reloadData();
    }

    private String buildImagesJson() {
        List<HttpFileInfo> images = imageGrid.getData();
        if (images == null || images.isEmpty()) {
            return "[]";
        }
        // Quotes each image id and joins with commas; e.g. ids 12 and 34 give ["12","34"]. The
        // closing bracket is appended with the last element, which is why the empty case returns
        // early.
        StringBuilder json = new StringBuilder("[");
        int size = images.size();
        for (int i = 0; i < size; i++) {
            json.append("\"" + images.get(i).id + "\"");
            if (i < size - 1) {
                json.append(",");
            } else {
                json.append("]");
            }
        }
        return json.toString();
    }

    private void showImagePicker() {
        String[] items = getResources().getStringArray(R.array.select_image);
        DialogShareHelper.showListDialog(this, items, this);
    }

    /**
     * The dialog has a single entry, so choosing it removes the grid child at the long-pressed
     * position.
     */
    private void confirmDelete(final int position) {
        String[] items = new String[]{getString(R.string.delete)};
        DialogShareHelper.showListDialog(this, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                imageGrid.removeViewAt(position);
            }
        });
    }
    
    private void showMessage(String msg) {
        DialogShareHelper.showCancelableDialog(this, msg, null, false);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int item) {
        // Indexes follow the entries of R.array.select_image. 0 starts the camera flow through a
        // permission request, and 1 opens the gallery picker.
        switch (item) {
            case 0:
                // 去拍照
                PermissionUtils.requestPermissions(this,  REQUEST_CAMERA_PERMISSION, CAMERA_PERMISSIONS);
                break;
            case 1:
                // 从相册中获取
                int itemSize = imageGrid.getMaxImageCount() - imageGrid.getDataSize();
                PhotoPicker.builder().setPhotoCount(itemSize).start(this);
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // Request code 210 must match the camera branch in onActivityResult. Naming the
                // file from the current time in milliseconds keeps successive captures apart.
                cameraFile = CameraUtils.takePhoto(this, 210, System.currentTimeMillis() + ".jpg");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PhotoPicker.REQUEST_CODE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            List<String> images = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            if (images == null || images.isEmpty()) {
                return;
            }
            // Each selected path becomes a new grid entry in UPLOADING state.
            for (String p : images) {
                File f = new File(p);
                addImage(f);
            }
        } else if (requestCode == 210 && resultCode == RESULT_OK) {
            // A missing or zero-length file means no photo was written, so nothing is added.
            if (cameraFile == null || cameraFile.length() <= 0) {
                return;
            }
            addImage(cameraFile);
            // Cleared after use so a later result cannot add the same file twice.
            cameraFile = null;
        }
    }

    private void addImage(File imgFile) {
        HttpFileInfo attachment = new HttpFileInfo();
        attachment.file = imgFile;
        // Starts as UPLOADING, which blocks submission in validateForm until the status changes.
        attachment.status = FileInfo.Status.UPLOADING;
        imageGrid.addImage(attachment);
    }
    
    @Override
    protected void onDestroy() {
        // Deletes the entries directly inside the service cache directory before teardown.
        // File.delete removes only files and empty directories, so non-empty subdirectories
        // remain.
        File cacheDir = AppFileUtils.getServiceCacheDir(this);
        if (cacheDir.isDirectory()) {
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
        super.onDestroy();
    }
    
    @Override
    public boolean showInitialData() {
        return true;
    }
}
