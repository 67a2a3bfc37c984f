/*
 * Hosts a web page and bridges native events to it by loading "javascript:" calls into the
 * inherited webView. Title-menu taps, back presses and child-activity results are turned into
 * calls of page functions. The handled result codes are 131 (license recognition), 10 (member
 * pick) and 153 (nested page). Other results go to htmlBridge. After a license result with an
 * existing photo, storage permission is requested; once it is granted, the photo is uploaded and
 * this activity, as the response listener, reports the file URLs to the page through
 * getPictureData. photoFile is the state shared across these steps, so the upload relies on a 131
 * result having set it first.
 */
package com.dornemex.ats.serviceassistant.general.html.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.WebViewActivity;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.AppConstants;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.EventBusHelper;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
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

public class SaleAssistantActivity extends WebViewActivity implements ResponseProgressListener {
    /**
     * Request code that onPermissionsGranted checks, so the photo upload starts only for this
     * storage request.
     */
    private static final int PERMISSION_REQUEST_STORAGE = 2;
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Read from the "isWebFirstEnter" extra; onTitleChanged clears it, so clearCache() runs at
     * most once per activity.
     */
    private boolean firstEnter = false;
    /**
     * Set from a 131 result and read later by the upload, after storage permission is granted.
     */
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstEnter = getIntent().getBooleanExtra("isWebFirstEnter",false);
    }

    @Override
    protected void onRightMenuSelected(View item, WebTitleMenu.RightMenu rightMenu) {
        // A menu item can carry any mix of three actions, run in this order: call a page function,
        // close earlier screens, open a new page; e.g. method "save" loads "javascript:save()".
        if (!TextUtils.isEmpty(rightMenu.method)) {
            webView.loadUrl("javascript:" + rightMenu.method + "()");
        }
        // A goback of 0 or more closes that many screens from the occasion stack; null or negative
        // skips this step.
        if (rightMenu.goback != null && rightMenu.goback >= 0) {
            getOccasionStack().finishLast(rightMenu.goback);
        }
        if (!TextUtils.isEmpty(rightMenu.uri)) {
            // The menu uri opens in a new instance of this activity, whose result returns with
            // request code 153.
            Intent i = new Intent(this,SaleAssistantActivity.class);
            String url;
            if(AppPrefs.isOfficialEnv(this)){
                // The uri loses its leading slash and gets "&PERSONID=" appended, so it is
                // expected to already hold a query; e.g. "/page?id=1" becomes the root URL
                // followed by "page?id=1&PERSONID=" and the person id.
                url = AppPrefs.getRootUrl()+ AppFileUtils.stripLeadingSlash(rightMenu.uri)+"&PERSONID="+AppPrefs.getPersonId(); // 正式
            }else{
                url = AppPrefs.getRootUrl()+ AppFileUtils.stripLeadingSlash(rightMenu.uri)+"&PERSONID="+AppPrefs.getPersonId();
            }

            i.putExtra("url",url);
            startActivityForResult(i,153);
        }
    }

    @Override
    public void onBackPressed() {
        if(webView != null){
            // pageBackFn() is sent to the page on every back press, before the navigation choice
            // below.
            initWebSettings();
            // Priority: web history first, then a preset number of screens to close, then the undo
            // tag closing from position 2 (refreshing when isRefresh is 1), then the title's back
            // function, else finish.
            if (webView.canGoBack()) {
                webView.goBack();
            } else if (providerVO.prepareGoBackNum > 0) {
                getOccasionStack().finishLast(providerVO.prepareGoBackNum);
            } else if ("TAG_GOBACK_TO_UNDO".equals(providerVO.tagGoBackToUndo)) {
                getOccasionStack().finishFrom(2, providerVO.isRefresh == 1);
            } else {
                if (providerVO.menu == null) {
                    // 没有title则直接触发回退事件
                    webView.loadUrl("javascript:pageBackService()");
                    finish();
                } else {
                    if (providerVO.menu.back != null && !TextUtils.isEmpty(providerVO.menu.back.func)) {
                        WebTitleMenu.Back back = providerVO.menu.back;
                        webView.loadUrl("javascript:" + back.func + "()");
                    } else {
                        finish();
                    }
                }
            }
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Asks the page to run ArouseJumpPage(); does nothing while there is no webView.
     */
    public void adjustTitleLayoutForStatusBar(){
        if (webView != null) {
            webView.loadUrl("javascript:ArouseJumpPage()");
        }
    }

    private void initWebSettings() {
        if (webView != null) {
            webView.loadUrl("javascript:pageBackFn()");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with a known request code are handled here; cancelled results and other
        // codes go to htmlBridge.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 131:
                    DriveLicense license = (DriveLicense) data.getSerializableExtra("plateLicense");
                    photoFile = (File) data.getSerializableExtra("File");

                    JSONObject jo = new JSONObject();
                    try {
                        // RESULTCODE "1" with RESULTDATA only when a license number was
                        // recognized, and the name is optional; e.g. number only gives
                        // {"RESULTCODE":"1","RESULTDATA":{"LICENCENUMBER":...}}.
                        if (license.number != null) {
                            jo.put("RESULTCODE", "1");
                            JSONObject resultdata = new JSONObject();
                            if (license.name != null) {
                                resultdata.put("LICENCEPERSON", license.name.value);
                            }
                            resultdata.put("LICENCENUMBER", license.number.value);
                            jo.put("RESULTDATA", resultdata);
                        } else {
                            jo.put("RESULTCODE", "0");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The page gets the recognition result before the permission request, so it is
                    // reported whether or not the upload follows.
                    webView.loadUrl("javascript:setLicenseResult(" + jo.toString() + ")");
                    if(photoFile != null && photoFile.exists()){
                        // The upload itself starts in onPermissionsGranted, not here.
                        PermissionUtils.requestPermissions(this,PERMISSION_REQUEST_STORAGE ,
                                STORAGE_PERMISSIONS);
                    }else{
                        ToastUtils.showText(this,"图片不见了");
                    }

                    break;
                case 10:
                    if (data != null) {
                        RepairMember member = (RepairMember) data.getSerializableExtra("resultData");
                        if (webView != null) {
                            // JSONObject.quote turns each value into a quoted, escaped string, so
                            // quotes in a name cannot break the script.
                            webView.loadUrl("javascript:setCustName({PHONE:" + JSONObject.quote(member.phone) + ",CUSTID:" + JSONObject.quote(member.customerId) + ",NAME:" + JSONObject.quote(member.memberName) + "})");
                        }
                    }
                    break;
                case 153:
                    if (webView != null) {
                        // Reloads the inherited url, so this page picks up changes made in the
                        // nested page opened from the menu.
                        webView.loadUrl(url);
                    }
                    break;
                default:
                    htmlBridge.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            htmlBridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onTitleChanged(String title) {
        if(firstEnter){
            firstEnter = false;
            // Runs on the first title change only.
            webView.loadUrl("javascript:clearCache()");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        if (requestCode == PERMISSION_REQUEST_STORAGE) {
            // A storage grant for this request starts the photo upload; super still runs for every
            // request code.
            showLoadFailure();
        }
        super.onPermissionsGranted(requestCode, permissions);
    }

    /**
     * 上传图片
     **/
    private void showLoadFailure() {

        // fileInfo only carries the file here; the upload itself wraps photoFile in a
        // BitmapLimiter, parses the reply as RE.FileUpdateNew and reports to this activity.
        HttpFileInfo fileInfo = new HttpFileInfo();
        fileInfo.file = photoFile;
        fileInfo.status = FileInfo.Status.UPLOADING;
        getContextSingleService().uploadFile(AppConstants.getDbUploadUrl(), new BitmapLimiter(fileInfo.file), null, RE.FileUpdateNew.class, this);

    }

    @Override
    protected void onDestroy() {
        // Unregisters the bridge and its contacts and photo services from the event bus; any
        // exception is printed, so super.onDestroy() still runs.
        try {
            if(htmlBridge != null){
                EventBusHelper.unregister(htmlBridge);
                EventBusHelper.unregister(htmlBridge.getContactsService());
                EventBusHelper.unregister(htmlBridge.getPhotoService());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onResponseSucceed(Object data, boolean isCache, boolean isUpToDate, Object request) {

        RE.FileUpdateNew updNew = (RE.FileUpdateNew) data;

        // Only a response with a compressed image URL sends picture data; otherwise, also when the
        // data object is missing, getPictureData() is called with no argument.
        if (updNew != null && updNew.data != null && updNew.data.imageCompressUrl != null) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("urlID", updNew.data.fileID);
                // Both URLs are the server URL with the relative paths from the response appended.
                jo.put("url", ApiConfig.getServerUrl() + updNew.data.fileUrl);
                jo.put("compressUrl", ApiConfig.getServerUrl() + updNew.data.imageCompressUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webView.loadUrl("javascript:getPictureData(" + jo.toString() + ")");
        } else {
            webView.loadUrl("javascript:getPictureData()");
        }
        return false;
    }

    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage, boolean isCache, Object request) {
        // Failure shows a toast and still calls getPictureData() with no argument, the same call
        // as a reply without a compressed URL.
        ToastUtils.showMessage(this, getString(R.string.modify_icon_fail));
        webView.loadUrl("javascript:getPictureData()");
        return false;
    }

    @Override
    public boolean onProgress(long uploadedBytes, long totalBytes, Object object) {
        // Upload progress is not passed on to the page.
        return false;
    }
}
