/*
 * Lets the WebView page pick one photo from the album or take one with the camera, and returns its
 * file path synchronously. Each entry point first ensures camera and storage permissions, then
 * posts the picker or camera launch to the handler's thread and calls TheadUtil.startWait. The
 * host must forward onActivityResult and onRequestPermissionsResult for codes 30 and 31; these
 * fill filePaths and call stopWait. getPhotoFilePath then takes the first path and clears the
 * field.
 */
package com.dornemex.ats.serviceassistant.presale.serve;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.CaptureUtil;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.TheadUtil;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

public class WebPhotoService {
    /**
     * Both permissions are required for either the album or the camera.
     */
    private static final String[] PERMISSION_CAMERA=new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final int REQUEST_CODE_PHOTO_SELECT=30;
    public static final int REQUEST_CODE_PHOTO_PICTURE=31;

    private Activity activity;
    private Handler handler;

    /**
     * Set by takePicture on the handler's thread and read in onActivityResult; cleared after every
     * photo result.
     */
    private File tempFile;
    private String[] filePaths;

    public WebPhotoService(Activity activity) {
        this.activity = activity;
        handler=new Handler();
    }

    @JavascriptInterface
    public String openAlbum(){
        // Returns null if permission is still missing after the request.
        if(!checkPermission(REQUEST_CODE_PHOTO_SELECT)) return null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .start(activity, REQUEST_CODE_PHOTO_SELECT);
            }
        });
        TheadUtil.startWait(this);
        // Only the first path is returned even when the picker reports more.
        return getPhotoFilePath();
    }

    @JavascriptInterface
    public String openPicture(){
        if(!checkPermission(REQUEST_CODE_PHOTO_PICTURE)) return null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                tempFile=CaptureUtil.takePicture(activity, REQUEST_CODE_PHOTO_PICTURE);
            }
        });
        TheadUtil.startWait(this);

        return getPhotoFilePath();
    }

    private boolean checkPermission(int requestCode){
        if(!PermissionUtils.hasPermissions(activity, PERMISSION_CAMERA)){
            PermissionUtils.requestPermissions(activity, requestCode, PERMISSION_CAMERA);
            // Waits for onRequestPermissionsResult, which releases the wait whatever the user
            // chose; the check below then decides.
            TheadUtil.startWait(this);
            if(!PermissionUtils.hasPermissions(activity, PERMISSION_CAMERA)){
                ToastUtil.showShort(activity, R.string.not_permission_tip);
                return false;
            }
        }
        return true;
    }

    private String getPhotoFilePath(){
        if(filePaths!=null&&filePaths.length!=0){
            String path = filePaths[0];
            // Clearing the field keeps a later cancelled pick from returning this path again.
            filePaths=null;
            return path;
        }else {
            return null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==REQUEST_CODE_PHOTO_SELECT) {
            if(resultCode==Activity.RESULT_OK&&data!=null){
                // A missing or empty SELECTED_PHOTOS list leaves filePaths unchanged, so the
                // caller gets null.
                ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if(list!=null&&!list.isEmpty()){
                    filePaths=new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        filePaths[i]=list.get(i);
                    }
                }
            }
        } else if (requestCode==REQUEST_CODE_PHOTO_PICTURE) {
            // A missing or zero-length capture file yields no path.
            if (resultCode==Activity.RESULT_OK && tempFile!=null&& tempFile.length()>0) {
                filePaths=new String[1];
                filePaths[0]=tempFile.getAbsolutePath();
            }
        }

        // The wait is released for both codes whether or not a path was found, so a cancelled pick
        // returns null to the page.
        if (requestCode==REQUEST_CODE_PHOTO_SELECT||requestCode==REQUEST_CODE_PHOTO_PICTURE){
            TheadUtil.stopWait(this);
            tempFile = null;
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Releases the wait in checkPermission for any grant result; checkPermission checks the
        // permissions again itself.
        TheadUtil.stopWait(this);
    }

    public boolean checkSelfRequestCode(int requestCode) {
        return requestCode==REQUEST_CODE_PHOTO_PICTURE||requestCode==REQUEST_CODE_PHOTO_SELECT;
    }
}
