package com.dornemex.ats.serviceassistant.general.camera;

/**
 * 相机控制器的公共部分：预览、拍照、闪光灯和释放。A taken picture (or a preview frame) is handed to
 * the frame listener set with setCallback, as encoded image bytes with their size.
 */
public abstract class BaseCameraController {

    protected PreviewFrameListener callback;

    public void setCallback(PreviewFrameListener callback) {
        this.callback = callback;
    }

    /**
     * Opens the camera again once the preview surface is available.
     */
    public abstract void resume();

    public abstract void stopCamera();

    public abstract void release();

    public abstract void startPreview();

    public abstract boolean isTorchOn();

    public abstract void takePicture();

    public abstract void setTorch(boolean torchOn);
}
