/*
 * Hosts a web page and connects its JavaScript to native features. A title-bar menu item can call
 * a page function, open a nested instance of this activity, or start plate scanning; when a nested
 * instance returns, this page reloads. Scanning runs from startScan to an OCR check through the
 * API service, then camera permission, a photo and onActivityResult, and finally recognizePlate on
 * a background executor, which pushes the plate into the page through getPlateNum. The canScan
 * flag blocks a second scan until permission, denial or an error releases it. Back navigation
 * weighs WebView history, the occasion stack and provider settings, while escapeJs quotes data
 * values such as ids, names and plate numbers before they are spliced into script.
 */
package com.dornemex.ats.serviceassistant.presale;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.WebViewActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.AlertDialogBuilder;
import com.dornemex.ats.serviceassistant.common.ocr.callback.RecognizeCallback;
import com.dornemex.ats.serviceassistant.common.utils.CameraHelper;
import com.dornemex.ats.serviceassistant.common.utils.AppUtils;
import com.dornemex.ats.serviceassistant.common.utils.UserUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.ReleaseUtils;
import com.dornemex.ats.serviceassistant.entity.PlateBean;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.WebTitleMenu;
import com.dornemex.ats.serviceassistant.entity.baiduai.VehicleLicense;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;
import com.dornemex.ats.serviceassistant.general.activity.RecognizeHelper;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;

public class EasSaleAssistantActivity extends WebViewActivity {


    /**
     * Request code for the camera capture; onActivityResult matches it to start recognition.
     */
    private static final int REQUEST_TAKE_PHOTO = 13;
    /**
     * Request code for the camera and storage permission request; onPermissionsGranted acts only
     * on this code.
     */
    private static final int REQUEST_PERMISSION_CAMERA = 151;
    /**
     * Read from the isWebFirstEnter extra; when true, the first title change tells the page to
     * clear its cache, and then the flag is dropped.
     */
    private boolean isWebFirstEnter = false;
    /**
     * Value of the from extra, 0 when absent; the value 1 makes back navigation with a menu ask
     * the page for its follow status first.
     */
    private int fromSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isWebFirstEnter = getIntent().getBooleanExtra("isWebFirstEnter", false);
        fromSource = getIntent().getIntExtra("from", 0);
    }


    @Override
    protected void onRightMenuSelected(View view, final WebTitleMenu.RightMenu menu) {

        // Both name and method are required. The scan menu starts native scanning instead of
        // calling its method, and canScan is cleared first so repeated taps start only one scan.
        if (!TextUtils.isEmpty(menu.name) && !TextUtils.isEmpty(menu.method)) {
            if ("扫描".equals(menu.name)) {
                if (canScan) {
                    canScan = false;
                    startScan();
                }
            } else {
                webView.loadUrl("javascript:" + menu.method + "()");
            }
        }

        // The three checks are independent, so one menu can run a function, close pages and open a
        // uri together; a null or negative goback closes nothing.
        if (menu.goback != null) {
            if (menu.goback >= 0) {
                getOccasionStack().finishLast(menu.goback);
            }
        }

        // Opens the uri in a new instance of this activity, with the base path chosen by
        // isUseBaseUrl and the person id appended as PERSONID; request code 153 makes a RESULT_OK
        // return reload this page.
        if (!TextUtils.isEmpty(menu.uri)) {
            Intent intent = new Intent(this, EasSaleAssistantActivity.class);
            String url = UserUtils.isUseBaseUrl(this) ?
                    "https://app.example/" + AppUtils.formatUri(menu.uri) + "&PERSONID=" + UserUtils.getPersonId() :
                    "https://app.example/autorep/repH5/dist/html/" + AppUtils.formatUri(menu.uri) + "&PERSONID=" + UserUtils.getPersonId();

            intent.putExtra("url", url);
            startActivityForResult(intent, 153);
        }
    }


    /**
     * 唤醒跳转界面
     */
    public void arouseJumpPage() {
        if (webView != null) {
            webView.loadUrl("javascript:ArouseJumpPage()");
        }
    }


    /**
     * Sends a call-end event to the page, with the id escaped and the time quoted as text; e.g. id
     * A1 and time 30 give phoneCallEnd({ID:"A1",TIME:"30"}).
     */
    public void notifyPhoneCallEnd(String id, int time) {
        if (webView != null) {
            String param = "{ID:\"" + escapeJs(id) + "\",TIME:\"" + time + "\"}";
            webView.loadUrl("javascript:phoneCallEnd(" + param + ")");
        }
    }

    /**
     * 返回上一页
     */
    @Override
    public void onBackPressed() {
        // The page is notified before any navigation, so it hears the back press even when the
        // WebView only steps back in its own history.
        notifyPageBack();

        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // With no web history left, a positive prepareGoBackNum closes that many stacked
            // pages. Otherwise the undo tag closes pages from the stack, refreshing when isRefresh
            // is 1, and if neither applies the menu's back setting decides.
            if (providerVO.prepareGoBackNum > 0) {
                getOccasionStack().finishLast(providerVO.prepareGoBackNum);
            } else {
                if ("TAG_GOBACK_TO_UNDO".equals(providerVO.tagGoBackToUndo)) {
                    getOccasionStack().finishFrom(2, providerVO.isRefresh == 1);
                } else {
                    // Read once here; the asynchronous callback below uses this value of the
                    // menu's back setting.
                    WebTitleMenu.Back back = providerVO.menu == null ? null : providerVO.menu.back;
                    if (providerVO.menu == null) {
                        webView.loadUrl("javascript:pageBackService()");
                        finish();
                    } else {
                        if (fromSource == 1) {
                            // The page's answer arrives asynchronously; returned text of 1 sets
                            // RESULT_OK for the caller before the back function runs or the
                            // activity finishes.
                            webView.evaluateJavascript("javascript:nativeGetFollowStatus()", new ValueCallback() {
                                @Override
                                public void onReceiveValue(Object o) {
                                    String strResult = (String) o;
                                    if ("1".equals(strResult)) {
                                        setResult(RESULT_OK);
                                    }
                                    if (back != null && !TextUtils.isEmpty(back.func)) {
                                        webView.loadUrl("javascript:" + back.func + "()");
                                    } else {
                                        finish();
                                    }
                                }
                            });
                        } else {
                            if (providerVO.menu.back != null && !TextUtils.isEmpty(providerVO.menu.back.func)) {
                                webView.loadUrl("javascript:" + back.func + "()");
                            } else {
                                finish();
                            }
                        }
                    }
                }
            }
        }
    }

    private void notifyPageBack() {
        webView.loadUrl("javascript:pageBackFn()");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The first three branches need RESULT_OK, so a cancelled return with codes 153, 13 or 10
        // falls through to the final branch and goes to htmlBridge.
        if (requestCode == 153 && resultCode == RESULT_OK) {
            if (webView != null) {
                // Reloads the current url after a nested page opened from a menu returns
                // RESULT_OK.
                webView.loadUrl(url);
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_TAKE_PHOTO) {
            if (data != null) {
                // The captured file path comes in the imgagefilePath extra, and recognizeType
                // defaults to 1, which is plate recognition in recognizePlate.
                String imagefilePath = data.getStringExtra("imgagefilePath");
                final int recognizeType = data.getIntExtra("recognizeType", 1);
                photoFile = new File(imagefilePath);
                // If the file is missing, nothing happens and no loading message appears;
                // otherwise recognition is handed to AppUtils.executor instead of running here.
                if (photoFile.exists()) {
                    getLoadingManager().showMessage(R.string.plate_recognizing);
                    AppUtils.executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            recognizePlate(recognizeType);
                        }
                    });
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 10 && data != null) {

            // Pushes the chosen member's phone, customer id and name into the page's setCustName,
            // each value escaped.
            RepairMember customerMemberData = (RepairMember) data.getSerializableExtra("resultData");
            if (webView != null) {
                String param = "{PHONE:\"" + escapeJs(customerMemberData.phone) +
                        "\",CUSTID:\"" + escapeJs(customerMemberData.customerId) +
                        "\",NAME:\"" + escapeJs(customerMemberData.memberName) + "\"}";
                webView.loadUrl("javascript:setCustName(" + param + ")");
            }
        } else if (requestCode == 1233) {
            // Handled whatever the result code: when the stack extra tag_eas_order_from is "0",
            // the tag is removed and the last two stacked pages are closed.
            String mEasOrderFrom = (String) getOccasionStack().getExtra("tag_eas_order_from");
            if ("0".equals(mEasOrderFrom)) {
                getOccasionStack().removeByTag("tag_eas_order_from");
                getOccasionStack().finishLast(2);
            }
        } else {
            htmlBridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 转义后再拼入 JavaScript 字符串
    private static String escapeJs(String value) {
        // Null becomes the bare word null, which inside the surrounding quotes reads as the text
        // null.
        if (value == null) {
            return "null";
        }
        // Backslashes are doubled first so the backslashes added afterwards are not doubled again;
        // e.g. a quote becomes backslash-quote and a real newline becomes backslash-n.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    protected void onTitleChanged(String url) {
        // 首次进入页面时清除缓存
        if (isWebFirstEnter) {
            // Cleared before the call so clearCache runs only on the first title change.
            isWebFirstEnter = false;
            webView.loadUrl("javascript:clearCache()");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] perms) {
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            // Every capture reuses the same temp.jpg path in the photo directory.
            photoFile = new File(AppUtils.getPhotoDir(EasSaleAssistantActivity.this), "temp.jpg");
            CameraHelper.takePhoto(this, photoFile, REQUEST_TAKE_PHOTO);
            // The scan lock is released as soon as the camera is launched, not after recognition
            // ends.
            canScan = true;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, String[] perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Releases the scan lock for any denied request code, so the user can tap scan again.
        canScan = true;
    }

    /**
     * Captured image; set when the camera is launched, replaced by the path returned to
     * onActivityResult, then read by recognizePlate on the executor.
     */
    private File photoFile;
    /**
     * Scan lock: false from a scan tap until permission, denial or an OCR check error releases it.
     */
    private boolean canScan = true;

    /**
     * Type 1 reads a plate number and type 2 a vehicle license; any other type starts nothing.
     * Each callback dismisses the loading message, and failures offer the retry dialog.
     */
    private void recognizePlate(int recognizeType) {
        switch (recognizeType) {
            case 1:
                RecognizeHelper.recognizePlateNumber(EasSaleAssistantActivity.this, photoFile.getAbsolutePath(), new RecognizeCallback<PlateBean>() {
                    @Override
                    public void onSuccess(PlateBean result) {
                        getLoadingManager().dismiss();
                        // OCR use is reported with type 1 on any success, before the result is
                        // checked.
                        getApiService().postOcrRequest(1);
                        // A plate is accepted only when its number has more than two characters;
                        // e.g. "A1" is rejected and shows the retry dialog, while a longer number
                        // goes to getPlateNum with its color code.
                        if (result != null && result.number != null && result.number.length() > 2) {
                            int plateColor = getPlateColorCode(result.color);
                            String plateNum = result.number;
                            webView.loadUrl("javascript:getPlateNum({PLATENUM:\"" + escapeJs(plateNum) + "\", PLATECOLOR:" + plateColor + "})");
                        } else {
                            showRecognizeErrorDialog();
                        }
                    }

                    @Override
                    public void onFailure(String str) {
                        getLoadingManager().dismiss();
                        showRecognizeErrorDialog();
                    }
                });
                break;
            case 2:
                RecognizeHelper.recognizeVehicleLicense(EasSaleAssistantActivity.this, photoFile.getAbsolutePath(), new RecognizeCallback<VehicleLicense>() {
                    @Override
                    public void onSuccess(VehicleLicense vehicleLicense) {
                        // The loading dialog is dismissed on this success path.
                        getLoadingManager().dismiss();
                        getApiService().postOcrRequest(2);
                    }

                    @Override
                    public void onFailure(String str) {
                        getLoadingManager().dismiss();
                        showRecognizeErrorDialog();
                    }
                });
                break;
        }
    }


    /**
     * Abandon just closes the dialog. Continue asks for camera permission again, which leads
     * straight to a new photo without repeating the OCR check.
     */
    private void showRecognizeErrorDialog() {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.setTitle(getString(R.string.dialog_title));
        dialog.setMessage((CharSequence) getString(R.string.plate_recognize_error));
        dialog.setNegativeButton(getString(R.string.plate_recognize_abandon), null);
        dialog.setPositiveButton(getString(R.string.plate_recognize_continue), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionUtils.requestPermissions(EasSaleAssistantActivity.this, REQUEST_PERMISSION_CAMERA, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        });
        dialog.create().show();
    }

    private void startScan() {
        // Checks OCR availability with type 1 first. Success leads to the permission request,
        // while an error shows its message and releases the scan lock.
        getApiService().checkOcr(1, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common common, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(common, cache, noCache, tag);
                PermissionUtils.requestPermissions(EasSaleAssistantActivity.this, REQUEST_PERMISSION_CAMERA, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }

            @Override
            protected void showError(int requestCode, String message) {
                getLoadingManager().dismiss();
                EasSaleAssistantActivity.this.showMessageDialog(message);
                canScan = true;
            }
        });
    }

    private void showMessageDialog(String message) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.setTitle(getString(R.string.dialog_title));
        dialog.setMessage((CharSequence) message);
        dialog.setPositiveButton(getString(R.string.confirm), null);
        dialog.create().show();
    }

    /**
     * 获取车牌颜色码
     */
    private int getPlateColorCode(String color) {
        // Maps yellow to 1, blue to 2, black to 3, white to 4 and green to 5, case-sensitively;
        // any other value, including null or "Yellow", gives 6, so the initial 0 is never
        // returned.
        int plateColor = 0;
        if ("yellow".equals(color)) {
            plateColor = 1;
        } else if ("blue".equals(color)) {
            plateColor = 2;
        } else if ("black".equals(color)) {
            plateColor = 3;
        } else if ("white".equals(color)) {
            plateColor = 4;
        } else if ("green".equals(color)) {
            plateColor = 5;
        } else {
            plateColor = 6;
        }
        return plateColor;
    }

    @Override
    protected void onDestroy() {
        // Releases the bridge and its contacts and photo services; exceptions are only printed, so
        // super.onDestroy still runs.
        try {
            if (htmlBridge != null) {
                ReleaseUtils.release(htmlBridge);
                ReleaseUtils.release(htmlBridge.getContactsService());
                ReleaseUtils.release(htmlBridge.getPhotoService());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
