/*
 * Forwards two takePhoto overloads to inherited camera helpers: one starts from a Fragment and one
 * from an Activity, and they take their arguments in different orders.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * 拍照，同 {@link CameraUtils}
 */
public class CameraHelper extends CameraUtils {

    /**
     * 用应用相机拍照到指定文件
     */
    public static void takePhoto(Fragment fragment, File picture, int requestCode) {
        startCameraActivity(fragment, picture, requestCode);
    }

    /**
     * 用系统相机拍照到指定文件，返回该文件
     */
    public static File takePhoto(Activity activity, int requestCode, File picture) {
        capturePicture(activity, requestCode, picture);
        // Returns the caller's own File object, unchanged.
        return picture;
    }
}
