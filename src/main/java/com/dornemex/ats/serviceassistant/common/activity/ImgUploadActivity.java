/*
 * Keeps a photo list for a form and starts an upload for each photo as soon as it is taken with
 * the camera or picked from the gallery. showSelectDialog either asks for camera permission, which
 * leads through onPermissionsGranted to a capture, or opens the picker; both routes end in
 * onActivityResult, which feeds each file to addImageFile. addImageFile places the entry, calls
 * uploadFile and notifies the subclass, and the upload callbacks update that same HttpFileInfo
 * object, which travels as the request tag. Before submitting, a subclass can call isAllUploaded
 * and then getUploadedFileIdsJson to collect the server ids.
 */
package com.dornemex.ats.serviceassistant.common.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.AppConstants;
import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.FileInfo;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.serviceassistant.general.activity.LargeImageActivity;
import com.dornemex.ats.template.core.BitmapLimiter;
import com.dornemex.ats.template.core.ResponseProgressListener;

import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * Screen with a photo list that uploads each photo as soon as it is taken or picked. An entry with
 * neither a file nor a compressed url is the add slot at the end of {@link #fileInfos}; subclasses
 * show the list and refresh it in {@link #onImageListChanged()}.
 */
public abstract class ImgUploadActivity extends AssistantActivity {

    /**
     * 最多可上传的图片数
     */
    protected static final int MAX_IMAGE_COUNT = 9;

    /**
     * Request code passed to PermissionUtils; only a grant with this code starts the camera
     * capture in onPermissionsGranted.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 10210;
    /**
     * Request code for the camera result, different from the picker's code so onActivityResult can
     * tell the two apart.
     */
    private static final int REQUEST_TAKE_PHOTO = 210;
    private static final int REQUEST_PICK_PHOTO = PhotoPicker.REQUEST_CODE;

    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Entries in display order; the positions used by showDeleteDialog and previewImage index this
     * list. The add slot is expected to be the last entry, because addImageFile removes the last
     * element when the list fills.
     */
    protected ArrayList<HttpFileInfo> fileInfos = new ArrayList<>();

    /**
     * Target file of the capture in progress; it is set when the camera is launched and cleared
     * once a successful result has been handled.
     */
    private File cameraFile;

    /**
     * 图片列表有变化（新增、上传完成或失败、删除）时调用，子类刷新列表
     */
    protected void onImageListChanged() {

    }

    /**
     * 选择拍照或从相册选取
     */
    protected void showSelectDialog() {
        DialogShareHelper.showListDialog(this, getResources().getStringArray(R.array.select_image),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the camera, but the capture itself starts only after
                        // permission is granted, in onPermissionsGranted.
                        if (which == 0) {
                            PermissionUtils.requestPermissions(ImgUploadActivity.this, REQUEST_CAMERA_PERMISSION,
                                    CAMERA_PERMISSIONS);
                        } else if (which == 1) {
                            // The picker limit is the room left below the maximum; for example, 3
                            // photos already present allow 6 more.
                            startActivityForResult(PhotoPicker.builder()
                                    .setPhotoCount(MAX_IMAGE_COUNT - getImageCount())
                                    .getIntent(ImgUploadActivity.this), REQUEST_PICK_PHOTO);
                        }
                    }
                });
    }

    /**
     * 确认后删除指定位置的图片
     */
    protected void showDeleteDialog(final int position) {
        DialogShareHelper.showListDialog(this, new String[]{getString(R.string.delete)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog has a single item, so any click deletes. A full list had its
                        // add slot dropped, so the slot is put back to allow another photo.
                        fileInfos.remove(position);
                        if (!hasAddSlot()) {
                            fileInfos.add(new HttpFileInfo());
                        }
                        onImageListChanged();
                    }
                });
    }

    /**
     * 查看大图，从指定位置开始
     */
    protected void previewImage(int position) {
        // Uploaded entries are shown from the server (server base url plus the returned url) and
        // not yet uploaded ones from the local file; entries with neither, such as the add slot,
        // are left out.
        ArrayList<String> urls = new ArrayList<>();
        for (HttpFileInfo info : fileInfos) {
            if (!TextUtils.isEmpty(info.url)) {
                urls.add(ApiConfig.getServerUrl() + info.url);
            } else if (info.file != null) {
                urls.add(info.file.getAbsolutePath());
            }
        }
        Intent intent = new Intent(this, LargeImageActivity.class);
        intent.putExtra("datas", urls);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * 上传一张图片，完成或失败后更新其状态
     */
    protected void uploadFile(final HttpFileInfo info) {
        // The entry is marked before the request is sent so that isAllUploaded blocks submitting
        // while it runs. info is passed as the tag and comes back in each callback.
        info.status = FileInfo.Status.UPLOADING;
        getContextSingleService().uploadFile(AppConstants.getDbUploadUrl(), new BitmapLimiter(info.file), info,
                RE.FileUpdateNew.class, new ResponseProgressListener() {
                    @Override
                    public boolean onProgress(long completed, long total, Object tag) {
                        return false;
                    }

                    @Override
                    public boolean onResponseSucceed(Object result, boolean fromCache, boolean isModify, Object tag) {
                        RE.FileUpdateNew response = (RE.FileUpdateNew) result;
                        HttpFileInfo uploaded = (HttpFileInfo) tag;
                        // A response without data counts as a failed upload, the same as a
                        // transport failure.
                        if (response != null && response.data != null) {
                            uploaded.id = response.data.fileID;
                            uploaded.url = response.data.fileUrl;
                            uploaded.compressImageUrl = response.data.imageCompressUrl;
                            uploaded.status = FileInfo.Status.COMPLETE;
                        } else {
                            uploaded.status = FileInfo.Status.ERROR;
                        }
                        onImageListChanged();
                        return false;
                    }

                    @Override
                    public boolean onResponseFailure(int httpCode, String errorMsg, boolean fromCache, Object tag) {
                        ((HttpFileInfo) tag).status = FileInfo.Status.ERROR;
                        onImageListChanged();
                        return false;
                    }
                });
    }

    /**
     * 所有图片都已上传完成；有上传中或失败的图片时提示并返回false
     */
    protected boolean isAllUploaded() {
        // Entries are checked in list order and the check stops at the first blocking one, so only
        // one dialog shows. An uploading entry earlier in the list wins over a later failed one.
        for (HttpFileInfo info : fileInfos) {
            if (info.status == FileInfo.Status.UPLOADING) {
                DialogShareHelper.showCancelableDialog(this, getString(R.string.feedback_uploading_error), null, false);
                return false;
            }
            if (info.status == FileInfo.Status.ERROR) {
                DialogShareHelper.showCancelableDialog(this, getString(R.string.feedback_upload_error), null, false);
                return false;
            }
        }
        return true;
    }

    /**
     * 已上传图片的文件id，JSON数组
     */
    protected String getUploadedFileIdsJson() {
        JSONArray ids = new JSONArray();
        for (HttpFileInfo info : fileInfos) {
            // Entries still uploading, failed or without an id are skipped; if none remain the
            // result is an empty JSON array.
            if (info.status == FileInfo.Status.COMPLETE && !TextUtils.isEmpty(info.id)) {
                ids.put(info.id);
            }
        }
        return ids.toString();
    }

    /**
     * 图片数，不含添加位
     */
    protected int getImageCount() {
        // For example, three photos plus the add slot give four entries and a count of 3; nine
        // photos with the slot dropped give 9.
        return hasAddSlot() ? fileInfos.size() - 1 : fileInfos.size();
    }

    private boolean hasAddSlot() {
        for (HttpFileInfo info : fileInfos) {
            // Any entry with no compressed url and no local file counts as the slot, wherever it
            // sits in the list.
            if (TextUtils.isEmpty(info.compressImageUrl) && info.file == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 新图片放在添加位之前；满 {@link #MAX_IMAGE_COUNT} 张时去掉添加位
     */
    private void addImageFile(File file) {
        HttpFileInfo info = new HttpFileInfo();
        info.file = file;
        // The new photo will fill the list, so the slot is dropped first. For example, with 8
        // photos plus the slot, 8+1 >= 9 removes the last entry, and the photo is then appended at
        // index 8.
        if (getImageCount() + 1 >= MAX_IMAGE_COUNT && hasAddSlot()) {
            fileInfos.remove(fileInfos.size() - 1);
        }
        // Inserting at the image count puts the photo just before the slot, or at the end once the
        // slot is gone.
        fileInfos.add(getImageCount(), info);
        // The upload starts before the subclass is notified, so the refreshed list already shows
        // the entry as uploading.
        uploadFile(info);
        onImageListChanged();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        super.onPermissionsGranted(requestCode, permissions);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // The file is named after the current time in milliseconds and kept in cameraFile
            // until onActivityResult reads it.
            cameraFile = CameraUtils.capturePicture(this, REQUEST_TAKE_PHOTO, System.currentTimeMillis() + ".jpg");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick changes nothing; cameraFile stays set until the next capture
        // replaces it.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // File.length is 0 when the file is missing or empty, so a capture that wrote nothing
            // adds no entry.
            if (cameraFile != null && cameraFile.length() > 0) {
                addImageFile(cameraFile);
            }
            cameraFile = null;
        } else if (requestCode == REQUEST_PICK_PHOTO && data != null) {
            List<String> paths = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            if (paths != null) {
                // Each picked path goes through addImageFile on its own, so each is uploaded
                // separately and the slot is dropped when the ninth photo arrives.
                for (String path : paths) {
                    addImageFile(new File(path));
                }
            }
        }
    }
}
