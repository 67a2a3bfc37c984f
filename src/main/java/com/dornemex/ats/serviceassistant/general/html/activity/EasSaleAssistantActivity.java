/*
 * Hosts the sales-assistant H5 page and carries each native result back into it by loading
 * javascript: URLs built from escaped values. Title-menu taps, back presses and activity results
 * arrive here and are turned into page calls, finishes or nested copies of this activity. Photo
 * and recording uploads start from the page's bridges: uploadPicture and uploadVoice read a file
 * on the shared thread pool, Base64-encode it and post it to the API, and notifyUploadResult or
 * notifyRecordResult reports the outcome on the UI thread. Plate and licence scanning first checks
 * with the API, then asks for camera permission, captures to a cache file and runs recognition off
 * the UI thread.
 */
package com.dornemex.ats.serviceassistant.general.html.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.WebViewActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.SaveImageTask;
import com.dornemex.ats.serviceassistant.common.click.ResultCallback;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.EventBusHelper;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.PlateBean;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.WebTitleMenu;
import com.dornemex.ats.serviceassistant.entity.baiduai.VehicleLicense;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;
import com.dornemex.ats.serviceassistant.general.activity.PlateRecognizeHelper;
import com.dornemex.ats.serviceassistant.general.html.bridge.JsBridge;
import com.dornemex.ats.serviceassistant.general.html.bridge.VoiceBridge;
import com.dornemex.ats.serviceassistant.presale.entity.DownloadImage;
import com.dornemex.ats.serviceassistant.presale.entity.ImageResult;
import com.dornemex.ats.serviceassistant.presale.entity.RecordResult;
import com.dornemex.ats.template.core.BitmapLimiter;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class EasSaleAssistantActivity extends WebViewActivity {

    /**
     * Request code for the capture screen; its result carries the image path and the recognition
     * type that recognizeVehicle switches on.
     */
    private final static int REQUEST_CAPTURE_IMAGE = 13;
    private static final int REQUEST_CAMERA_PERMISSION = 151;
    private File plateImageFile;
    /**
     * Blocks repeated scan taps while a scan is pending. It is cleared on the tap and set again
     * when the OCR check fails, when the camera permission is granted and when a permission is
     * denied.
     */
    private boolean scanReady = true;

    private int fromSource;         // 来源页面，为1时返回前先查询跟进状态
    private boolean webFirstEnter = false;  // 标识h5页面第一次加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras come from the Intent that started this screen; when they are absent the flag
        // is false and the source is 0.
        webFirstEnter = getIntent().getBooleanExtra("isWebFirstEnter", false);
        fromSource = getIntent().getIntExtra("from", 0);
    }

    @Override
    protected void onRightMenuSelected(View rightMenuView, final WebTitleMenu.RightMenu rightMenu) {
        // Entries that lack either a name or a JavaScript method name skip this step but still
        // reach the goback and uri handling below.
        if (!TextUtils.isEmpty(rightMenu.name) && !TextUtils.isEmpty(rightMenu.method)) {
            if ("扫描".equals(rightMenu.name)) {

                // The scan entry does not call into the page; it runs the native OCR check and
                // capture flow.
                if (scanReady) {
                    scanReady = false;
                    inflateLoadFailView();
                }
            } else {
                // Any other entry calls the named page function with no arguments, e.g. method
                // "save" loads "javascript:save()".
                webView.loadUrl("javascript:" + rightMenu.method + "()");
            }
        }

        // A goback of 0 or more finishes that many screens from the occasion stack; a null or
        // negative value leaves the stack alone.
        if (rightMenu.goback != null && rightMenu.goback >= 0) {
            getOccasionStack().finishLast(rightMenu.goback);
        }

        if (!TextUtils.isEmpty(rightMenu.uri)) {
            Intent choosePart = new Intent(this, EasSaleAssistantActivity.class);
            // Both branches build the same URL: the root URL, the menu uri with any leading slash
            // removed, then "&PERSONID=" and the stored person id.
            String nextUrl = AppPrefs.isOfficialEnv(this) ?
                    AppPrefs.getRootUrl() + AppFileUtils.stripLeadingSlash(rightMenu.uri) + "&PERSONID=" + AppPrefs.getPersonId() :
                    AppPrefs.getRootUrl() + AppFileUtils.stripLeadingSlash(rightMenu.uri) + "&PERSONID=" + AppPrefs.getPersonId();
            choosePart.putExtra("url", nextUrl);
            // Request code 153 is answered in onActivityResult, which reloads this page's url when
            // the child returns RESULT_OK.
            startActivityForResult(choosePart, 153);
        }
    }

    /**
     * 通知H5页面跳转
     */
    public void arouseJumpPage(int phonCallType, String phoneNum, String startTime) {

        if (webView != null) {
            // The call type is an int and is written in as is; the phone number and start time
            // pass through escapeJs so that they stay inside the quoted strings.
            String funcName = "javascript:ArouseJumpPage({CALLWAY:\"" + phonCallType + "\",CALLID:\"" + escapeJs(phoneNum)
                    + "\",STARTTIME:\"" + escapeJs(startTime) + "\"})";
            webView.loadUrl(funcName);
        }
    }

    /**
     * 通知H5页面通话结束
     */
    public void notifyPhoneCallEnd(String callId, int callWay, String phoneNum, String startTime, int time) {

        if (webView != null) {
            // The duration and call way are ints written straight into the object literal; only
            // the string arguments need escaping.
            String funcName = "javascript:phoneCallEnd({ID:\"" + escapeJs(callId) + "\",TIME:\"" + time + "\",CALLWAY:\"" + callWay
                    + "\",CALLID:\"" + escapeJs(phoneNum) + "\",STARTTIME:\"" + escapeJs(startTime) + "\"})";
            webView.loadUrl(funcName);
        }
    }

    @Override
    public void onBackPressed() {

        if (webView != null) {

            // Tells the page about every back press before any native navigation is chosen.
            initWebSettings();
            // Order of precedence: the web history first, then the configured number of screens to
            // finish, then the undo tag, then the page menu's back action.
            if (webView.canGoBack()) {
                webView.goBack();

            } else if (providerVO.prepareGoBackNum > 0) {
                // Finishes the given number of screens from the occasion stack and skips every
                // other branch.
                getOccasionStack().finishLast(providerVO.prepareGoBackNum);
            } else {
                // With the undo tag set, screens are finished starting from position 2 of the
                // stack, and isRefresh == 1 decides the boolean passed along.
                if ("TAG_GOBACK_TO_UNDO".equals(providerVO.tagGoBackToUndo)) {

                    if (providerVO.isRefresh == 1) {
                        getOccasionStack().finishFrom(2, true);
                    } else {
                        getOccasionStack().finishFrom(2, false);
                    }
                } else if (providerVO.menu == null) {

                    // The page has no menu, so it is told about the leave and the activity
                    // finishes straight after.
                    webView.loadUrl("javascript:pageBackService()");
                    finish();

                } else {
                    final WebTitleMenu.Back back = providerVO.menu.back;

                    // Only a screen opened with from == 1 asks the page for its follow status
                    // before leaving.
                    if (fromSource != 1) {

                        if (providerVO.menu.back != null && !TextUtils.isEmpty(providerVO.menu.back.func)) {
                            webView.loadUrl("javascript:" + back.func + "()");
                        } else {
                            finish();
                        }

                    } else {

                        // evaluateJavascript hands the script's value back asynchronously, so the
                        // back handling for this source finishes inside the callback.
                        webView.evaluateJavascript("javascript:nativeGetFollowStatus()", new ValueCallback() {
                            @Override
                            public void onReceiveValue(Object o) {
                                handleFollowStatus((String) o);
                            }

                            public void handleFollowStatus(String followStatus) {
                                // A status of "1" sets RESULT_OK so the screen that opened this
                                // one sees the change; the back function or finish runs in either
                                // case.
                                if ("1".equals(followStatus)) {
                                    setResult(RESULT_OK);
                                }
                                if (back != null && !TextUtils.isEmpty(back.func)) {
                                    webView.loadUrl("javascript:" + back.func + "()");
                                } else {
                                    finish();
                                }
                            }
                        });

                    }
                }
            }

        } else {
            super.onBackPressed();
        }

    }

    /**
     * Calls the page's pageBackFn hook; it is used only at the start of onBackPressed.
     */
    private void initWebSettings() {
        if (webView != null) {
            webView.loadUrl("javascript:pageBackFn()");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 153, REQUEST_CAPTURE_IMAGE, 10 and JsBridge.REQUEST_ORDER_BASE are handled here; every
        // other result, including non-OK results for the first three, goes to the bridge.
        if (requestCode == 153 && resultCode == RESULT_OK) {
            if (webView != null) {
                // A nested copy started from the title menu returned OK, so the current url is
                // loaded again to show its changes.
                webView.loadUrl(url);
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CAPTURE_IMAGE) {
            if (data != null) {
                final String path = data.getStringExtra("imgagefilePath");
                final int recognizeType = data.getIntExtra("recognizeType", 1);       //1：车牌识别，2：行驶证识别

                // A null path would make this File constructor throw, so the capture screen must
                // always return the extra.
                plateImageFile = new File(path);
                if (plateImageFile.exists()) {
                    getLoadingManager().showMessage(R.string.plate_recognizing);
                    // Recognition runs on the shared pool to keep the UI thread free; the loading
                    // message stays up until a recognition callback dismisses it.
                    AppFileUtils.threadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            recognizeVehicle(recognizeType);
                        }
                    });
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 10 && data != null) {
            // The member picked on screen 10 is sent to setCustName with its phone, customer id
            // and name escaped.
            RepairMember member = (RepairMember) data.getSerializableExtra("resultData");
            if (webView != null) {
                String nameInfo = "javascript:setCustName({PHONE:\"" + escapeJs(member.phone) + "\",CUSTID:\"" + escapeJs(member.customerId)
                        + "\",NAME:\"" + escapeJs(member.memberName) + "\"})";
                webView.loadUrl(nameInfo);
            }
        } else if (requestCode == JsBridge.REQUEST_ORDER_BASE) {
            // When the stored order source is "0", the tag is removed first and then two screens
            // are finished from the stack.
            String tag_eas_order_from = (String) getOccasionStack().getExtra("tag_eas_order_from");
            if ("0".equals(tag_eas_order_from)) {
                getOccasionStack().removeByTag("tag_eas_order_from");
                getOccasionStack().finishLast(2);
            }
        } else {
            htmlBridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onTitleChanged(String mTitle) {
        // Only the first title change after opening with isWebFirstEnter clears the page cache;
        // later changes do nothing.
        if (webFirstEnter) {
            webFirstEnter = false;
            webView.loadUrl("javascript:clearCache()");
        }
    }

    @Override
    public void onPermissionsGranted(int requestrequestPermissionsCode, String[] perms) {
        if (requestrequestPermissionsCode == REQUEST_CAMERA_PERMISSION) {
            // Each capture reuses the same temp.jpg in the service cache directory, replacing the
            // previous scan image.
            plateImageFile = new File(AppFileUtils.getServiceCacheDir(this), "temp.jpg");
            CameraUtils.takePictureToFile(this, plateImageFile, REQUEST_CAPTURE_IMAGE);
            // Scanning is re-enabled as soon as the camera opens, so a tap while it is up starts
            // another check.
            scanReady = true;
        } else {
            super.onPermissionsGranted(requestrequestPermissionsCode, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestrequestPermissionsCode, String[] perms) {
        super.onPermissionsDenied(requestrequestPermissionsCode, perms);
        // Any denial, not only the camera request, re-enables the scan entry.
        this.scanReady = true;
    }

    /**
     * Runs on a pool thread; type 1 reads a plate number, type 2 a vehicle licence, and any other
     * value does nothing and leaves the loading message up.
     */
    private void recognizeVehicle(final int recognizeType) {
        switch (recognizeType) {
            case 1:
                PlateRecognizeHelper.recognizePlate(this, plateImageFile.getAbsolutePath(), new ResultCallback<PlateBean>() {
                    @Override
                    public void onResult(PlateBean plateBean) {
                        getLoadingManager().dismiss();
                        getApiService().postOcrRequest(1);
                        // A null bean, a null number or a number of two characters or fewer counts
                        // as a failure; e.g. "AB" shows the retry dialog.
                        if (plateBean == null || plateBean.number == null || plateBean.number.length() <= 2) {
                            showLoadFailure();
                        } else {
                            // The plate colour name becomes a number for getPlateNum, e.g. "blue"
                            // gives 2.
                            int plateColor = plateColorCode(plateBean.color);
                            String nameInfo = "javascript:getPlateNum({PLATENUM:\"" + escapeJs(plateBean.number) + "\", PLATECOLOR:" + plateColor + "})";
                            webView.loadUrl(nameInfo);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        getLoadingManager().dismiss();
                        showLoadFailure();
                    }
                });
                break;

            case 2:  // 行驶证识别
                PlateRecognizeHelper.recognizeVehicleLicense(this, plateImageFile.getAbsolutePath(), new ResultCallback<VehicleLicense>() {
                    @Override
                    public void onResult(VehicleLicense vehicleLicense) {
                        // On success only the OCR request is recorded; the licence data is not
                        // passed to the page and the loading message is not dismissed here.
                        getApiService().postOcrRequest(2);
                    }

                    @Override
                    public void onError(String msg) {
                        getLoadingManager().dismiss();
                        showLoadFailure();
                    }
                });
                break;
        }
    }

    private void showLoadFailure() {
        // Shown after a failed recognition; abandon just closes the dialog, while continue asks
        // for the camera again, which leads back to onPermissionsGranted and a new capture.
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(getString(R.string.plate_recognize_error));
        builder.setCancelButton(getString(R.string.plate_recognize_abandon), null);
        builder.setConfirmButton(getString(R.string.plate_recognize_continue), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionUtils.requestPermissions(EasSaleAssistantActivity.this, REQUEST_CAMERA_PERMISSION,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        });
        builder.createDialog().show();
    }

    /**
     * 扫描前先通过接口校验
     */
    private void inflateLoadFailView() {
        final EasSaleAssistantActivity activity = this;

        // The OCR check runs before any camera use; only its success asks for the camera and
        // storage permissions.
        getApiService().checkOcr(1, new DecoratorResponseListener<RE.Common>(activity) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                PermissionUtils.requestPermissions(activity, REQUEST_CAMERA_PERMISSION,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }

            @Override
            protected void showError(int i, String msg) {
                getLoadingManager().dismiss();
                showMessageDialog(msg);
                // A failed check shows the server message and makes scanning available again.
                scanReady = true;

            }
        });

    }

    private void showMessageDialog(String msg) {

        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(msg);
        builder.setConfirmButton(getString(R.string.confirm), null);
        builder.createDialog().show();
    }

    /**
     * Maps the recognizer's colour word to the page's code: yellow 1, blue 2, black 3, white 4,
     * green 5; null or any other word gives 6.
     */
    private int plateColorCode(String plateColor) {
        if ("yellow".equals(plateColor)) {
            return 1;
        } else if ("blue".equals(plateColor)) {
            return 2;
        } else if ("black".equals(plateColor)) {
            return 3;
        } else if ("white".equals(plateColor)) {
            return 4;
        } else if ("green".equals(plateColor)) {
            return 5;
        } else {
            return 6;
        }
    }

    // 通知页面已选取的图片
    public void notifyPictureEnd(int totalCount, String[] imageIds) {
        // Ids are joined with commas, e.g. {"a","b"} becomes "a,b"; a null array reaches escapeJs,
        // which writes the text "null".
        String imageList = imageIds != null ? StringUtils.join(",", imageIds) : null;
        if (webView != null) {
            String callback = "javascript:getPictureEnd({TOTALCOUNT:" + totalCount + ",IMAGELIST:\"" + escapeJs(imageList) + "\"})";
            webView.loadUrl(callback);
        }
    }

    // 录音开始时
    public void adjustTitleLayoutForStatusBar() {
        if (webView != null) {
            // Called by the voice bridge once the recorder has started, to tell the page through
            // startRecordSuccess.
            String callback = "javascript:startRecordSuccess()";
            webView.loadUrl(callback);
        }
    }

    // 上传回调
    public void notifyUploadResult(String imageId, String urlId, String status, String type) {
        // Called from the thread pool and the page's thread too; the web view is used on the UI thread only.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    String callback = "javascript:uploadCallback({IMAGEID:\"" + escapeJs(imageId) + "\",URLID:\"" + escapeJs(urlId) + "\",STATUS:\"" + escapeJs(status) + "\",TYPE:\"" + escapeJs(type) + "\"})";
                    webView.loadUrl(callback);
                }
            }
        });
    }

    private static String escapeJs(String value) {
        // String.valueOf turns null into the text "null", so the loop always has a string to scan.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Control characters, both quotes, backslash, %, <, > and the Unicode line and
            // paragraph separators are the characters escaped.
            if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '%' || c == '<' || c == '>'
                    || c == 0x2028 || c == 0x2029) {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    // 录音回调
    public void notifyRecordResult(String recordId, String urlId, double duration, String status, String type) {
        // Called from the thread pool and the page's thread too; the web view is used on the UI thread only.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    String callback = "javascript:recordCallback({RECORDID:\"" + escapeJs(recordId) + "\",URLID:\"" + escapeJs(urlId) + "\",DURATION:" + duration + ",STATUS:\"" + escapeJs(status) + "\",TYPE:\"" + escapeJs(type) + "\"})";
                    webView.loadUrl(callback);
                }
            }
        });
    }

    public void uploadPicture(final String imageId) {
        // Without a stored path the page is told at once that the upload failed, with status "0"
        // and no type.
        final String path = htmlBridge.getPhotoService().findPathById(imageId);
        if (TextUtils.isEmpty(path)) {
            notifyUploadResult(imageId, "", "0", null);
        } else {
            AppFileUtils.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    File image = new File(path);
                    if (!image.exists()) {
                        notifyUploadResult(imageId, "", "0", null);
                    } else {
                        // The type is the text after the last dot, e.g. "/x/a.jpg" gives "jpg"; a
                        // path with no dot gives the whole path.
                        String type = path.substring(path.lastIndexOf(".") + 1);
                        BitmapLimiter limiter = new BitmapLimiter(null);
                        // Compression is capped at a max length of 1024 * 1024 = 1048576; a null
                        // or empty result counts as a failed upload.
                        limiter.setMaxLength(1024 * 1024L);
                        byte[] bytes = limiter.compress(image);
                        if (bytes == null || bytes.length <= 0) {
                            notifyUploadResult(imageId, "", "0", null);
                        } else {
                            // Base64.DEFAULT inserts line breaks into the encoded text, and that
                            // text is sent to the upload as it is.
                            String content = Base64.encodeToString(bytes, Base64.DEFAULT);
                            uploadImageFile(content, imageId, type);
                        }
                    }
                }
            });
        }
    }

    private void uploadImageFile(String content, final String imageId, final String type) {
        // Success passes the server's image id back with status "1"; an error passes an empty id
        // with status "0", and both keep the file type.
        getApiService().uploadVehiclePic(content, type, new DecoratorResponseListener<ImageResult>(this) {
            @Override
            protected void onSucceed(ImageResult imageResult, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(imageResult, cache, noCache, tag);
                notifyUploadResult(imageId, imageResult.imageId, "1", type);
            }

            @Override
            protected void showError(int code, String errorMsg) {
                super.showError(code, errorMsg);
                notifyUploadResult(imageId, "", "0", type);
            }
        });
    }

    public void downloadImages(String ids) {
        getLoadingManager().show();
        // The ids are wrapped as a one-item JSON array, e.g. abc becomes ["abc"], and they are not
        // escaped.
        String imageIds = "[\"" + ids + "\"]";
        getApiService().getVehiclePictures(imageIds, new DecoratorResponseListener<List<DownloadImage>>(this) {
            @Override
            protected void onSucceed(List<DownloadImage> downloadImages, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(downloadImages, cache, noCache, tag);
                if (!StringUtils.isEmpty(downloadImages)) {
                    // Only the first returned image is saved; an empty or null list saves nothing.
                    new SaveImageTask(EasSaleAssistantActivity.this, downloadImages.get(0)).execute();
                }
            }

            @Override
            protected void showError(int code, String errorMsg) {
                super.showError(code, errorMsg);
            }
        });
    }

    public void uploadVoice(final String recordId) {
        VoiceBridge.VoiceRecord result = htmlBridge.getVoiceService().findRecord(recordId);
        // A missing record or file path fails at once with duration 0 and status "0".
        if (result == null || TextUtils.isEmpty(result.filePath)) {
            notifyRecordResult(recordId, "", 0, "0", null);
        } else {

            AppFileUtils.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    final File record = new File(result.filePath);
                    if (!record.exists()) {
                        notifyRecordResult(recordId, "", 0, "0", null);
                    } else {
                        // An empty Base64 result, as well as a missing file, is reported as a
                        // failure with duration 0.
                        String content = AppFileUtils.encodeFileToBase64(record);
                        if (TextUtils.isEmpty(content)) {
                            notifyRecordResult(recordId, "", 0, "0", null);
                        } else {
                            uploadVoiceRecord(content, recordId, result.format, result.duration);
                        }
                    }
                }
            });
        }
    }

    private void uploadVoiceRecord(String content, final String recordId, final String format, final int duration) {
        // The int duration is sent to the server and echoed back to the page in both outcomes.
        getApiService().uploadVehicleRecording(content, format, duration, new DecoratorResponseListener<RecordResult>(this) {
            @Override
            protected void onSucceed(RecordResult recordResult, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(recordResult, cache, noCache, tag);
                notifyRecordResult(recordId, recordResult.recordId, duration, "1", format);
            }

            @Override
            protected void showError(int code, String errorMsg) {
                super.showError(code, errorMsg);
                notifyRecordResult(recordId, "", duration, "0", format);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters the bridge and its contacts and photo services from the event bus; any
        // exception is only printed, so super.onDestroy always runs.
        try {
            if (htmlBridge != null) {
                EventBusHelper.unregister(htmlBridge);
                EventBusHelper.unregister(htmlBridge.getContactsService());
                EventBusHelper.unregister(htmlBridge.getPhotoService());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
