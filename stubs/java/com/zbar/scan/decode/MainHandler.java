/*
 * Stand-in for the zbar scanner's MainHandler (com.zbar.scan), because the scanner library can't be
 * had here. There is no camera: the code that it "sees" is the text named by the system property
 * zbar.scan.text. Once the camera is open, and again on each restart of the preview (message 1), it
 * hands that text to the screen's handleResult as a decoded code; without the property it never
 * reports one.
 */
package com.zbar.scan.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zbar.activity.QrScanActivity;
import com.zbar.scan.camera.CameraManager;

public class MainHandler extends Handler {

    private static final int DECODE = 1;

    private final Activity activity;

    public MainHandler(Activity activity, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        sendEmptyMessage(DECODE);
    }

    @Override
    public void handleMessage(Message msg) {
        String text = System.getProperty("zbar.scan.text");
        if (msg.what == DECODE && text != null && activity instanceof QrScanActivity) {
            ((QrScanActivity) activity).handleResult(text);
        }
    }

    public void quitSynchronously() {
        removeCallbacksAndMessages(null);
    }
}
