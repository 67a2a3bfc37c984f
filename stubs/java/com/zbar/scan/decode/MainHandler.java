/*
 * Stand-in for the zbar scanner's MainHandler (com.zbar.scan), because the scanner library can't be
 * had here. With no camera there are no frames to decode, so it never reports a result.
 */
package com.zbar.scan.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zbar.scan.camera.CameraManager;

public class MainHandler extends Handler {

    public MainHandler(Activity activity, CameraManager cameraManager) {
        super(Looper.getMainLooper());
    }

    public void quitSynchronously() {
        removeCallbacksAndMessages(null);
    }
}
