/*
 * Uploads one local image file and hands back its server id and URLs as an object whose getters a
 * web page can call. upload posts the request to the handler's thread and shows a loading dialog.
 * It then waits in EventBusHelper.await until a response callback signals this instance. The
 * callbacks leave the outcome in the uploadResult field, which upload reads and then resets.
 */
package com.dornemex.ats.serviceassistant.general.html.bridge;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.AppConstants;
import com.dornemex.ats.serviceassistant.common.api.ServiceApi;
import com.dornemex.ats.serviceassistant.common.occasion.LoadingManager;
import com.dornemex.ats.serviceassistant.common.utils.EventBusHelper;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.template.core.BitmapLimiter;
import com.dornemex.ats.template.core.ResponseProgressListener;

import java.io.File;

public class ImageUploader {

    private Activity activity;

    private UploadResult uploadResult;

    private ServiceApi api;

    private LoadingManager progressDialog;

    /**
     * The no-argument Handler binds to the constructing thread's looper, so the posted upload runs
     * on that thread.
     */
    private Handler handler = new Handler();

    public ImageUploader(Activity activity) {
        this.activity = activity;
        api = (ServiceApi) ApiConfig.newBuilder().builder().create(ServiceApi.class);
        progressDialog = new LoadingManager(activity);
        // Returning true consumes every key event, such as back, so the loading dialog stays up
        // while the caller waits.
        progressDialog.setKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    public UploadResult upload(final String path) {
        // A null or empty path returns null at once, with no request and no wait.
        if (path == null || path.length() == 0) {
            return null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.showMessage(R.string.upload_msg);
                api.uploadMedia(AppConstants.getDbUploadUrl(), new BitmapLimiter(new File(path)), null, RE.FileUpdateNew.class,
                        new ResponseProgressListener() {
                            @Override
                            public boolean onResponseSucceed(Object response, boolean fromCache, boolean isFinal, Object extra) {
                                RE.FileUpdateNew result = (RE.FileUpdateNew) response;
                                // A response without data counts as failure: an error toast is
                                // shown, and uploadResult stays unset, so upload returns null.
                                if (result.data == null) {
                                    EventBusHelper.signal(ImageUploader.this);
                                    ToastUtils.showShort(activity, R.string.upload_error);
                                    progressDialog.dismissLoading();
                                    return false;
                                }
                                UploadResult uploadResult = new UploadResult();
                                uploadResult.fileId = result.data.fileID;
                                // Server paths are prefixed with the server URL to make full URLs;
                                // compressUrl stays null when no compressed image path is
                                // returned.
                                uploadResult.url = ApiConfig.getServerUrl() + result.data.fileUrl;
                                if (result.data.imageCompressUrl != null && result.data.imageCompressUrl.length() > 0) {
                                    uploadResult.compressUrl = ApiConfig.getServerUrl() + result.data.imageCompressUrl;
                                }
                                // The field is set before the signal, so the waiting thread finds
                                // it once it wakes.
                                ImageUploader.this.uploadResult = uploadResult;
                                EventBusHelper.signal(ImageUploader.this);
                                progressDialog.dismissLoading();
                                return false;
                            }

                            @Override
                            public boolean onResponseFailure(int resultCode, String resultMsg, boolean fromCache, Object extra) {
                                EventBusHelper.signal(ImageUploader.this);
                                uploadResult = null;
                                progressDialog.dismissLoading();
                                return false;
                            }

                            @Override
                            public boolean onProgress(long haveSend, long totalSend, Object extra) {
                                return false;
                            }
                        });
            }
        });
        EventBusHelper.await(this);
        // Reading and then clearing the field gives this result to this call alone, so a later
        // upload cannot return it.
        UploadResult result = uploadResult;
        uploadResult = null;
        return result;
    }

    class UploadResult {

        private String fileId;

        private String url;

        private String compressUrl;

        @JavascriptInterface
        public String getId() {
            return fileId;
        }

        @JavascriptInterface
        public String getUrl() {
            return url;
        }

        @JavascriptInterface
        public String getCompressUrl() {
            return compressUrl;
        }

    }

}
