/*
 * Stand-in for the zbar scanner's CameraManager (com.zbar.scan), because the scanner library can't
 * be had here. A plain stand-in that lets the screens run: it opens no camera, so nothing is ever
 * scanned; the torch is only a flag.
 */
package com.zbar.scan.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraManager {

    private boolean torchOn;

    public CameraManager(Context context) {
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
    }

    public void closeDriver() {
        torchOn = false;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public void turnOnTorch() {
        torchOn = true;
    }

    public void turnOffTorch() {
        torchOn = false;
    }
}
