/*
 * Main object exposed to the WebView page. Its methods let the page close or open activities, set
 * flags on the shared WebProviderVO, ask the listener to show a button or menu, and reach the
 * contact, photo and voice services and file upload, all created in the constructor. Listener
 * calls are posted to the main looper. The host must forward onRequestPermissionsResult and
 * onActivityResult, which are routed by request code to the contact or photo service, and must
 * call unregiter so that the call receiver is detached.
 */
package com.dornemex.ats.serviceassistant.presale.serve;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;

import com.dornemex.ats.serviceassistant.carsale.sales.activity.CarSaleReceiptActivity;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtil;
import com.dornemex.ats.serviceassistant.common.utils.GlobalCache;
import com.dornemex.ats.serviceassistant.common.utils.JSONUtil;
import com.dornemex.ats.serviceassistant.common.utils.LauncherUtil;
import com.dornemex.ats.serviceassistant.entity.H5Menu;
import com.dornemex.ats.serviceassistant.entity.WebProviderVO;
import com.dornemex.ats.serviceassistant.presale.NewSaleAssistantActivity;

public class WebProvider {

    private BaseActivity activity;
    /**
     * The page's go-back methods only write into this object; nothing here reads it back.
     */
    private WebProviderVO providerVO;
    private OnWebJSOperateListener jsOperateListener;

    private WebContactsService contactsService;
    private WebPhotoService photoService;
    private WebVoiceService voiceService;
    private WebFileService fileService;

    public WebProvider(BaseActivity activity, WebProviderVO providerVO) {
        this.activity = activity;
        this.providerVO = providerVO;

        // Every service gets the same activity; fileService has no getter and is reached only
        // through uploadFile.
        contactsService =new WebContactsService(activity);
        photoService=new WebPhotoService(activity);
        voiceService=new WebVoiceService(activity);
        fileService=new WebFileService(activity);
    }

    public void setOnWebJSOperateListener(OnWebJSOperateListener jsOperateListener){
        this.jsOperateListener=jsOperateListener;
    }

    public void unregiter(){
        contactsService.unregister();
    }

    @JavascriptInterface
    public void goFinish() {
        activity.finish();
    }

    @JavascriptInterface
    public void goFinish(int num) {
        // Hands num to the activity delegate's pop rather than finishing only this activity.
        activity.getActivityDelegate().pop(num);
    }

    @JavascriptInterface
    public void prepareGoBack(int num) {
        providerVO.prepareGoBackNum=num;
    }

    @JavascriptInterface
    public void showButton(final String msg) {
        // With no listener the request is dropped; otherwise the UI call is posted to the main
        // looper.
        if (jsOperateListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    jsOperateListener.showActivityRightButton(msg);
                }
            });
        }
    }

    @JavascriptInterface
    public void pageBack(int flags) {
        // A flags value of 1 sets result code 200 before finishing; any other value finishes
        // without setting a result.
        if (flags == 1){
            activity.setResult(200);
            activity.finish();
        }else {
            activity.finish();
        }
    }

    @JavascriptInterface
    public void navCall(String navInfo){
        // The JSON is parsed on the calling thread, and only the showMenu call moves to the main
        // looper.
        final H5Menu menu = (H5Menu) JSONUtil.parseJsonToObject(navInfo, H5Menu.class);
        if (jsOperateListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    jsOperateListener.showMenu(menu);
                }
            });
        }
    }

    @JavascriptInterface
    public void jumpToCarSale(String phoneNum) {
        Intent intent = new Intent(activity, CarSaleReceiptActivity.class);
        intent.putExtra("carReceiptPhone", phoneNum);
        activity.startActivity(intent);
        // The current page finishes after starting the receipt screen.
        activity.finish();
    }

    @JavascriptInterface
    public void jumpToPage(String linkUrl){
        // Passes 0, which the two-argument form turns into isNaviShow=true.
        jumpToPage(linkUrl, 0);
    }

    @JavascriptInterface
    public void jumpToPage(String linkUrl, int isNaviShow) {
        // The normalized link is appended to the portal base, and NewSaleAssistantActivity is
        // opened for result with request code 153.
        linkUrl = CommonUtil.getUriNormal(linkUrl);
        Intent intent;
        String url;
        intent = new Intent(activity, NewSaleAssistantActivity.class);
        if (GlobalCache.isEASService(activity)) {
            url = "https://portal.example/" + linkUrl;
        } else {
            url = "https://portal.example/" + linkUrl;
        }
        // isNaviShow 0 maps to true; any other value maps to false.
        intent.putExtra("isNaviShow", isNaviShow==0);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, 153);
    }

    @JavascriptInterface
    public void gobackToUndo() {
        // Sets only the tag; isRefresh keeps whatever value it had.
        providerVO.tagGoBackToUndo = "TAG_GOBACK_TO_UNDO";
    }

    @JavascriptInterface
    public void gobackToUndo(int isRefresh) {
        providerVO.isRefresh = isRefresh;
        providerVO.tagGoBackToUndo = "TAG_GOBACK_TO_UNDO";
    }

    @JavascriptInterface
    public WebContactsService getContactsService() {
        return contactsService;
    }

    @JavascriptInterface
    public WebPhotoService getPhotoService() {
        return photoService;
    }

    @JavascriptInterface
    public WebVoiceService getVoiceService() {
        return voiceService;
    }

    @JavascriptInterface
    public void loginSessionOutOfDate() {
        LauncherUtil.showLoginInvalidDialog(activity,null);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Contacts claims only 11 and photos claim only 30 and 31; any other code, such as 12 from
        // getCallRecord, is ignored.
        if(getContactsService().checkSelfRequestCode(requestCode)) {
            getContactsService().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }else if(getPhotoService().checkSelfRequestCode(requestCode)){
            getPhotoService().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same routing with the photo service checked first; the code sets do not overlap, so the
        // order does not change the outcome.
        if(getPhotoService().checkSelfRequestCode(requestCode)){
            getPhotoService().onActivityResult(requestCode, resultCode, data);
        }else if(getContactsService().checkSelfRequestCode(requestCode)) {
            getContactsService().onActivityResult(requestCode, resultCode, data);
        }
    }

    @JavascriptInterface
    public WebFileService.UploadData uploadFile(String filePath){
        return fileService.uploadFile(filePath);
    }

    /**
     * Implemented by the host; provider calls to it arrive on the main looper.
     */
    public interface OnWebJSOperateListener{
        @Deprecated
        public void showActivityRightButton(String data);
        public void showMenu(H5Menu menuData);
    }
}
