/*
 * Alternative names for camera helpers inherited from CameraUtils. Each method forwards its
 * arguments unchanged and in order to capturePicture, pickImage or cropPicture, and IMAGE_DIR
 * repeats CAMERA_DIR.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.app.Activity;

import java.io.File;

/**
 * 拍照、选图和裁剪，同 {@link CameraUtils}
 */
public class PhotoUtil extends CameraUtils {

    /**
     * 照片目录，同 {@link CameraUtils#CAMERA_DIR}
     */
    public static final String IMAGE_DIR = CAMERA_DIR;

    public static void takePhoto(Activity activity, int requestCode, File picture) {
        capturePicture(activity, requestCode, picture);
    }

    public static void pickFromAlbum(Activity activity, int requestCode) {
        pickImage(activity, requestCode);
    }

    public static File cropImage(Activity activity, int requestCode, File picture, int aspectX, int aspectY,
                                 int outputX, int outputY) {
        return cropPicture(activity, requestCode, picture, aspectX, aspectY, outputX, outputY);
    }
}
