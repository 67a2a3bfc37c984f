/*
 * Lets the user replace their QR code image. Loading fetches the current user and shows the stored
 * QR code. Tapping the image asks for storage permissions. Once they are granted, the user picks
 * an image, its file path is resolved, and a 180 by 180 square crop is requested. The cropped
 * crop.jpg is then uploaded. The activity is its own upload listener: on success it sends the
 * returned file ID to the server, and only after that call succeeds does it show the new
 * compressed image URL.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.AppConstants;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.general.FileInfo;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.template.core.BitmapLimiter;
import com.dornemex.ats.template.core.ResponseProgressListener;
import com.umeng.socialize.UMShareAPI;

import java.io.File;

public class UploadQRCodeActivity extends AssistantActivity implements ResponseProgressListener {

    /**
     * Both read and write storage access must be granted before the pick starts, since picking is
     * only launched from onPermissionsGranted.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private static final int REQUEST_PERMISSION = 2;

    /**
     * Evaluates to 3, which keeps it apart from the permission code 2 and the crop code 233 that
     * onActivityResult also switches on.
     */
    private static final int REQUEST_PICK_IMAGE = 2 + 1;

    @BindView(R.id.qr_code_iv)
    protected ImageView qrCodeIv;

    /**
     * Holds the picked source image; it is assigned only just before the crop request is sent.
     */
    private File cropFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_upload);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitleVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.my_qr_code_update);
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getApiService().queryTwoCodeUser(new DecoratorResponseListener<User>(this) {
            @Override
            protected void onSucceed(User result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // A null user or an empty qrCodeUrl leaves the view as it is. The stored URL is
                // appended directly to the server URL with no separator added, so it must already
                // be relative to that base.
                if (result != null && !TextUtils.isEmpty(result.qrCodeUrl)) {
                    ImageLoaderHelper.displayImageSimple(ApiConfig.getServerUrl() + result.qrCodeUrl, qrCodeIv);
                }
            }
        });
        // The query runs asynchronously, so the superclass result is returned without waiting for
        // the image.
        return super.reloadData();
    }

    @OnClick(R.id.qr_code_iv)
    protected void selectQRCode() {
        // Nothing is picked here; the picker opens only when the grant arrives with
        // REQUEST_PERMISSION.
        PermissionUtils.requestPermissions(this, REQUEST_PERMISSION, PERMISSIONS);
    }

    private void uploadCroppedImage(ImageView imageView) {
        HttpFileInfo fileInfo = new HttpFileInfo();
        // The path is fixed as crop.jpg in the service cache directory and does not depend on
        // cropFile, so the crop step must have written that file first.
        fileInfo.file = new File(AppFileUtils.getServiceCacheDir(this), "crop.jpg");
        fileInfo.status = FileInfo.Status.UPLOADING;
        // The file goes through BitmapLimiter before upload. The response is parsed as
        // RE.FileUpdateNew and delivered to this activity's onResponseSucceed or
        // onResponseFailure.
        getContextSingleService().uploadFile(AppConstants.getDbUploadUrl(), new BitmapLimiter(fileInfo.file), imageView, RE.FileUpdateNew.class, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] perms) {
        if (requestCode == REQUEST_PERMISSION) {
            CameraUtils.pickImage(this, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or crop ends the flow with no message.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 233:
                    // the cropped image has been written to crop.jpg
                    uploadCroppedImage(qrCodeIv);
                    break;
                case REQUEST_PICK_IMAGE:
                    // A missing intent or URI also ends the flow silently.
                    if (data == null) {
                        break;
                    }
                    Uri uri = data.getData();
                    if (uri == null) {
                        break;
                    }
                    String path = null;
                    // Asks the content resolver for the DATA column so that a content URI can be
                    // turned into a filesystem path for the crop.
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cs = getContentResolver().query(uri, projection, null, null, null);
                    if (cs != null) {
                        int index = cs.getColumnIndex(projection[0]);
                        // An empty cursor, or a column index of -1, leaves path null, and the
                        // empty check below then stops the flow.
                        if (cs.moveToFirst() && index >= 0) {
                            path = cs.getString(index);
                        }
                        cs.close();
                    } else {
                        // When the resolver returns no cursor, the URI's own path is used instead.
                        path = uri.getPath();
                    }
                    if (TextUtils.isEmpty(path)) {
                        break;
                    }
                    cropFile = new File(path);
                    // The crop result comes back through onActivityResult with request code 233,
                    // which triggers the upload.
                    CameraUtils.cropSquare(this, cropFile, 180, 180, 233);
                    break;
            }
        }
    }

    @Override
    public boolean onResponseSucceed(Object result, boolean fromCache, boolean isFinal, Object extra) {
        RE.FileUpdateNew response = (RE.FileUpdateNew) result;
        // The server response, its data and the compressed URL must all be present. If any is null
        // the failure toast is shown and the stored code is not changed.
        if (response != null && response.data != null && response.data.imageCompressUrl != null) {
            updateQRCodeUrl(response.data.fileID, response.data.imageCompressUrl);
        } else {
            ToastUtils.showToast(this, getString(R.string.modify_qr_code_fail));
        }
        return false;
    }

    @Override
    public boolean onResponseFailure(int code, String errorMsg, boolean fromCache, Object extra) {
        ToastUtils.showToast(this, getString(R.string.modify_qr_code_fail));
        return false;
    }

    @Override
    public boolean onProgress(long progress, long total, Object extra) {
        return false;
    }

    /**
     * The file ID is saved on the server first. The image switches to qrCodeUrl only in the
     * success callback, so a failed change keeps the old image on screen.
     */
    private void updateQRCodeUrl(String fileId, final String qrCodeUrl) {
        getContextSingleService().changeTwoCode(fileId, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                ImageLoaderHelper.displayImageSimple(ApiConfig.getServerUrl() + qrCodeUrl, qrCodeIv);
                ToastUtils.showToast(context, getString(R.string.modify_qr_code_success));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK handle obtained for this activity once the activity is destroyed.
        UMShareAPI.get(this).release();
    }
}
