/*
 * A WebView screen that connects the page's JavaScript with native actions. Right-menu choices
 * call a page function, pop screens from the occasion stack, or open another SaleAssistantActivity
 * at a URL that carries the PERSONID. Back presses go through WebView history before the
 * activity's own exit rules. Results from other screens reach the page through JavaScript calls. A
 * licence-scan result also asks for storage permission, and once it is granted the cached crop
 * image is uploaded. The upload callbacks then pass the picture data, or an empty call, to
 * getPictureData.
 */
package com.dornemex.ats.serviceassistant.presale;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.WebViewActivity;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.utils.AppUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.ReleaseUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.UserUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.WebTitleMenu;
import com.dornemex.ats.serviceassistant.entity.baiduai.DriveLicense;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;
import com.dornemex.ats.serviceassistant.entity.general.FileInfo;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.template.core.BitmapLimiter;
import com.dornemex.ats.template.core.ResponseProgressListener;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleAssistantActivity extends WebViewActivity implements ResponseProgressListener{

    /**
     * Read from the isWebFirstEnter intent extra and consumed by onTitleChanged, so clearCache()
     * runs at most once per launch.
     */
    private boolean webFirstEnter = false;
    /**
     * Request code for the storage permission asked after a licence scan; onPermissionsGranted
     * starts the crop upload only for this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 2;
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent extra gives false, which skips the cache clearing.
        webFirstEnter = getIntent().getBooleanExtra("isWebFirstEnter", false);
    }

    /**
     * Runs up to three independent steps in this order: call the menu's JS method, pop screens,
     * then open the menu uri. One menu entry can trigger any combination of them.
     */
    @Override
    protected void onRightMenuSelected(View view, WebTitleMenu.RightMenu rightMenu){
        if (!TextUtils.isEmpty(rightMenu.method)) {
            webView.loadUrl("javascript:" + rightMenu.method + "()");
        }
        // A goback of 0 still reaches finishLast; only null or negative values skip the back
        // navigation.
        if (rightMenu.goback != null && rightMenu.goback >= 0) {
            getOccasionStack().finishLast(rightMenu.goback);
        }
        if (!TextUtils.isEmpty(rightMenu.uri)) {
            String url;
            // Request code 153 makes onActivityResult reload this page when the opened screen
            // returns RESULT_OK.
            Intent intent = new Intent(this, SaleAssistantActivity.class);
            // Both branches append PERSONID with '&', so the formatted uri must already contain a
            // query part for it to parse as its own parameter.
            if (UserUtils.useRootPath(this)) {
                url = "https://service.example/" + AppUtils.formatUri(rightMenu.uri) + "&PERSONID=" + UserUtils.getPersonId();
            } else {
                url = "https://service.example/autorep/repH5/dist/html/" + AppUtils.formatUri(rightMenu.uri) + "&PERSONID=" + UserUtils.getPersonId();
            }
            intent.putExtra("url", url);
            startActivityForResult(intent, 153);
        }
    }
    /**
     * Asks the page to run ArouseJumpPage(); does nothing before the WebView exists.
     */
    public void arouseJumpPage(){
        if (webView != null){
            String jsonStr="javascript:ArouseJumpPage()";
            webView.loadUrl(jsonStr);
        }
    }

    @Override
    public void onBackPressed(){
        // The page is notified on every back press, even when the WebView then only steps back
        // through its own history.
        callPageBackFn();
        if (webView.canGoBack()){
            webView.goBack();
        }else {
            // Order of precedence: a positive prepareGoBackNum pops that many screens, then
            // TAG_GOBACK_TO_UNDO calls finishFrom(2, ...) with refresh when isRefresh is 1, then
            // the menu rules below.
            if (providerVO.prepareGoBackNum > 0) {
                getOccasionStack().finishLast(providerVO.prepareGoBackNum);
            } else if ("TAG_GOBACK_TO_UNDO".equals(providerVO.tagGoBackToUndo)) {
                getOccasionStack().finishFrom(2, providerVO.isRefresh==1);
            }else {
                // Without a menu the page gets pageBackService() and the activity closes. With a
                // back func the activity stays open and the page decides. Otherwise it just
                // finishes.
                if (providerVO.menu == null) {
                    webView.loadUrl("javascript:pageBackService()");
                    finish();
                } else if (providerVO.menu.back != null && !TextUtils.isEmpty(providerVO.menu.back.func)) {
                    WebTitleMenu.Back rightMenu = providerVO.menu.back;
                    webView.loadUrl("javascript:" + rightMenu.func + "()");
                } else {
                    finish();
                }
            }
        }
    }

    private void callPageBackFn() {
        if (webView != null) {
            String jsonStr = "javascript:pageBackFn()";
            webView.loadUrl(jsonStr);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every cancelled result, whatever its code, goes to htmlBridge; so does any unhandled
        // code that finished with RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // String.valueOf turns a null phone, id or name into the text "null" instead of
                // throwing, so setCustName may receive that literal.
                case 10:
                    if (data != null) {
                        RepairMember carOwner = (RepairMember) data.getSerializableExtra("resultData");
                        if (webView != null) {
                            // values are quoted as JS string literals so that quotes in them cannot break the script
                            String js = "javascript:setCustName({PHONE:" + JSONObject.quote(String.valueOf(carOwner.phone)) + ",CUSTID:" + JSONObject.quote(String.valueOf(carOwner.customerId)) + ",NAME:" + JSONObject.quote(String.valueOf(carOwner.memberName)) + "})";
                            webView.loadUrl(js);
                        }
                    }
                    break;
                case 153:
                    if (webView != null) {
                        // Reloads url when the page opened from the right menu returns with
                        // RESULT_OK.
                        webView.loadUrl(url);
                    }
                    break;
                case 131:
                    // With a recognised number the page receives
                    // {"RESULTCODE":"1","RESULTDATA":{"LICENCEPERSON":...,"LICENCENUMBER":...}},
                    // and LICENCEPERSON is left out when no name was read. Without a number it
                    // receives {"RESULTCODE":"0"}.
                    DriveLicense driveLicense = (DriveLicense) data.getSerializableExtra("plateLicense");
                    JSONObject json = new JSONObject();
                    try {
                        if (driveLicense.number != null) {
                            json.put("RESULTCODE", "1");
                            JSONObject data2 = new JSONObject();
                            if (driveLicense.name != null) {
                                data2.put("LICENCEPERSON", driveLicense.name.value);
                            }
                            data2.put("LICENCENUMBER", driveLicense.number.value);
                            json.put("RESULTDATA", data2);

                        }else {
                            json.put("RESULTCODE", "0");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    webView.loadUrl("javascript:setLicenseResult(" + json.toString() + ")");
                    // The storage permission result triggers uploadCropImage in
                    // onPermissionsGranted, so the crop upload always follows a licence scan
                    // result.
                    PermissionUtils.requestPermissions(this, PERMISSION_REQUEST_CODE, STORAGE_PERMISSIONS);
                    break;
                default:
                    // Request codes other than 10, 153 and 131 are left to htmlBridge.
                    htmlBridge.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            htmlBridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onTitleChanged(String url) {
        if (webFirstEnter) {
            webFirstEnter = false;
            webView.loadUrl("javascript:clearCache()");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            uploadCropImage();
        }
        super.onPermissionsGranted(requestCode, permissions);
    }

    /**
     * Uploads crop.jpg from the app cache directory through BitmapLimiter, with the session token
     * in the query string. This activity is the listener, so the outcome arrives in
     * onResponseSucceed or onResponseFailure.
     */
    private void uploadCropImage(){
        HttpFileInfo fileInfo = new HttpFileInfo();
        fileInfo.file = new File(AppUtils.getCacheDirectory(SaleAssistantActivity.this), "crop.jpg");
        fileInfo.status = FileInfo.Status.UPLOADING;
        String url = "noperm/task/file/upload?RESOURCES=file&ACTION=upload&ISDB=1&REP_SESSION_TOKEN=" + ApiConfig.getBaseParam("REP_SESSION_TOKEN");
        getApiService().uploadMedia(url, new BitmapLimiter(fileInfo.file), null, RE.FileUpdateNew.class, this);
    }

    @Override
    protected void onDestroy() {
        try {
            if (htmlBridge != null) {
                ReleaseUtils.release(htmlBridge);
                ReleaseUtils.release(htmlBridge.getContactsService());
                ReleaseUtils.release(htmlBridge.getPhotoService());
            }
        } catch (Exception e)  {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public boolean onResponseSucceed(Object response, boolean isCache, boolean isFinish, Object session) {
        RE.FileUpdateNew res = (RE.FileUpdateNew) response;
        JSONObject json;
        // A missing data object or imageCompressUrl leads to an empty getPictureData() call
        // instead of sending picture data.
        if (res != null && res.data != null && res.data.imageCompressUrl != null) {
            json = new JSONObject();
            try {
                json.put("urlID", res.data.fileID);
                json.put("url", ApiConfig.getServerUrl() + res.data.fileUrl);
                json.put("compressUrl", ApiConfig.getServerUrl() + res.data.imageCompressUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webView.loadUrl("javascript:getPictureData(" + json.toString() + ")");
        } else {
            webView.loadUrl("javascript:getPictureData()");
        }
        return false;
    }

    @Override
    public boolean onResponseFailure(int statusCode, String message, boolean isCache, Object tag) {
        ToastUtils.show(SaleAssistantActivity.this, getString(R.string.modify_icon_fail));
        webView.loadUrl("javascript:getPictureData()");
        return false;
    }

    @Override
    public boolean onProgress(long progress, long max, Object tag) {
        return false;
    }

}
