/*
 * Drives the android.hardware.Camera API behind a TextureView. The camera opens when the view's
 * SurfaceTexture becomes available, or on resume if it already is, and is stopped and released
 * when that texture is destroyed. Opening picks a preview size close to the view's rotated aspect
 * ratio and a picture size with the same ratio, caches both for later reopenings, and starts
 * preview with autofocus. Autofocus repeats until it succeeds and is started again when the
 * ShakeDetector reports a shake. takePicture captures one JPEG at a time, restarts preview, and
 * hands the bytes with the picture size to the inherited callback.
 */
package com.dornemex.ats.serviceassistant.general.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.TextureView;

import java.util.List;

/**
 * 相机控制器, 负责打开/关闭相机、相机启动/停止预览、手动对焦/自动对焦、启动拍照、控制闪灯开启与关闭等相机基本操作。
 */
public class CameraController extends BaseCameraController implements Camera.AutoFocusCallback,
        Camera.PictureCallback, Camera.PreviewCallback, Camera.ShutterCallback,
        TextureView.SurfaceTextureListener, ShakeDetector.ShakeListener {

    private static final String TAG = "a";

    private Activity activity;
    private TextureView textureView;
    /**
     * Kept so the camera can be reopened on resume and freed in release(); it is also the guard
     * that blocks autofocus when there is no preview target.
     */
    private SurfaceTexture surfaceTexture;
    private ShakeDetector orientationSensor; // 利用晃动检测触发对焦
    private Camera camera; // android.hardware.Camera
    /**
     * Parameters read at open and later edited by setTorch; isTorchOn reads this copy, not the
     * device.
     */
    private Camera.Parameters cameraParameters;
    private MediaPlayer shutterPlayer;

    /**
     * Set while an autofocus request is pending, so shake events do not start another one.
     */
    private boolean focusing = false; // 对焦中
    /**
     * Guards takePicture against a second capture until onPictureTaken or stopCamera clears it.
     */
    private boolean capturing; // 忙于正式拍照

    /**
     * Computed on the first open from the view's size and then reused, so later size changes of
     * the view do not change it.
     */
    private Camera.Size previewSize; // 预览
    private Camera.Size pictureSize; // 图片分辨率

    public CameraController(Activity activity, TextureView textureView) {
        this.activity = activity;
        this.textureView = textureView;
        // The camera is opened from onSurfaceTextureAvailable, because preview needs the texture
        // as its target.
        textureView.setSurfaceTextureListener(this);

        orientationSensor = new ShakeDetector(activity);
        orientationSensor.setListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.i(TAG, "surfaceTextureListener：    onSurfaceTextureDestroyed");
        stopCamera();
        // Returning false leaves the SurfaceTexture alive for this class to free in release().
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private void openCamera() {
        // Any earlier camera is released first, since Camera.open fails while the same camera is
        // still held and resume may reopen it.
        if (camera != null) {
            camera.release();
            camera = null;
        }
        try {
            // Camera.open() with no argument opens the first back-facing camera; failures here and
            // below are only logged.
            camera = Camera.open();
            cameraParameters = camera.getParameters();
            if (previewSize == null) {
                previewSize = findPreviewSize(textureView.getWidth(), textureView.getHeight());
                Log.i(TAG, "best preview sizes:----width = " + previewSize.width + " ,height = " + previewSize.height);
            }
            cameraParameters.setPreviewSize(previewSize.width, previewSize.height);

            // picture size
            if (pictureSize == null) {
                pictureSize = findPictureSize(previewSize);
                Log.i(TAG, "best picture sizes:----width = " + pictureSize.width + " ,height = " + pictureSize.height);
            }
            cameraParameters.setPictureSize(pictureSize.width, pictureSize.height); // 设置照片尺寸

            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO); // 启动自动对焦
            cameraParameters.setPictureFormat(ImageFormat.JPEG);// 设置图片格式
            camera.setDisplayOrientation(90); // 仅用于预览图片显示不偏差，不是输出图片的旋转角度，竖屏显示
            // Parameters are applied before the preview texture is set and preview started.
            camera.setParameters(cameraParameters);

            camera.setPreviewTexture(surfaceTexture);
            Log.i(TAG, "相机准备就绪，开启预览...");
            startPreview();
        } catch (Exception e) {
            Log.e(TAG, "相机打开失败");
            e.printStackTrace();
        }
    }

    @Override
    public void resume() {
        if (surfaceTexture != null && textureView != null &&
                textureView.isAvailable()) {
            openCamera();
        }

        orientationSensor.start(); // 开启晃动检测感应器
    }

    @Override
    public void stopCamera() {

        orientationSensor.stop(); // 关闭晃动检测感应器

        if (camera != null) {
            // The torch is switched off before release so the light does not stay on.
            if (cameraParameters != null &&
                    Camera.Parameters.FLASH_MODE_TORCH.equals(cameraParameters.getFlashMode())) {
                setTorch(false);
            }
            camera.cancelAutoFocus();
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Cleared so takePicture works again after the camera is reopened.
        capturing = false;
    }

    @Override
    public void release() {
        Log.i(TAG, "----release----");
        stopCamera();

        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        if (shutterPlayer != null) {
            shutterPlayer.release();
            shutterPlayer = null;
        }
    }

    @Override
    public void startPreview() {
        if (camera != null) {
            // Stopping first lets this restart preview whether or not it is running.
            // onPictureTaken relies on that, since taking a picture stops preview.
            camera.stopPreview();
            camera.startPreview();
            startAutoFocus();
        }
    }

    @Override
    public boolean isTorchOn() {
        return cameraParameters != null &&
                Camera.Parameters.FLASH_MODE_TORCH.equals(cameraParameters.getFlashMode());
    }

    @Override
    public void onShutter() {
        try {
            AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            if (am == null) return;
            // No click sound when the notification stream is muted.
            if (am.getStreamVolume(AudioManager.STREAM_NOTIFICATION) == 0) {
                return;
            }
            // The player is created once and reused; MediaPlayer.create returns null when it
            // cannot load the file, and then nothing plays.
            if (shutterPlayer == null) {
                shutterPlayer = MediaPlayer
                        .create(activity, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
            }
            if (shutterPlayer != null) {
                shutterPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void takePicture() {
        if (camera != null && !capturing) {
            // No raw callback is passed: this object receives the shutter event and the JPEG data.
            camera.takePicture(this, null, this);
            capturing = true;
        }
    }

    @Override
    public void setTorch(boolean torchOn) {
        // Writes the whole cached parameter set back, so the sizes and modes chosen in openCamera
        // are applied again along with the flash mode.
        if (cameraParameters == null || camera == null) return;
        if (torchOn) {
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        camera.setParameters(cameraParameters);
    }

    @Override
    public void onShake() {
        // A shake restarts focus only when no request is pending.
        if (camera != null && !focusing) {
            startAutoFocus();
        }
    }

    private void startAutoFocus() {
        // Callers check camera for null; this only checks that a preview target exists.
        if (surfaceTexture == null) return;
        focusing = true;
        // Any earlier request is cancelled before autoFocus so only one focus callback is
        // outstanding.
        camera.cancelAutoFocus();
        try {
            camera.autoFocus(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        Log.i(TAG, "----onAutoFocus----");
        focusing = false;
        if (!success) {
            Log.i(TAG, "对焦失败，请求继续对焦");
            startAutoFocus(); // 如果没有对焦成功，就不断地重复对焦操作
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Preview is restarted before the callback runs, because the camera stops preview after a
        // capture; data holds JPEG bytes of pictureSize.
        if (callback != null) {
            startPreview();
            callback.onPreviewFrame(data, pictureSize.width, pictureSize.height);
        }
        // Cleared whether or not a callback is set, allowing the next takePicture.
        capturing = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Log.i(TAG, "获取相机成功对焦后生成的预览图...");
        if (callback != null) {
            callback.onPreviewFrame(data, pictureSize.width, pictureSize.height);
        }
    }

    /**
     * View height is compared with camera width because the display is rotated 90 degrees. A size
     * qualifies when its width/height ratio is within 0.03 of the view's height/width. It replaces
     * the current best only when it is both wider relative to the view height and strictly closer
     * in ratio, so among equal ratios the first qualifying size listed wins. For example, a
     * 1080x1920 view gives 1.778, and a listed 1920x1080 (ratio 1.778) qualifies with difference
     * 0.
     */
    private Camera.Size findPreviewSize(int Width, int Height) {
        Camera.Size BestSize = null;
        List<Camera.Size> Sizes = cameraParameters.getSupportedPreviewSizes();
        int Diff = Integer.MIN_VALUE;
        float RatioDiff = Float.MAX_VALUE;
        // 预览画面旋转了90度，因此用视图的高/宽与相机尺寸的宽/高比较
        float ScreenRatio = (float) Height / Width;

        for (Camera.Size size : Sizes) {
            Log.i(TAG, "support preview sizes:----width = " + size.width + " ,height = " + size.height);

            int PreviewWidth = size.width;
            int PreviewHeight = size.height;
            int NewDiff = PreviewWidth - Height;
            float PreivewRatio = (float) PreviewWidth / PreviewHeight; // 预览临时比率
            float NewRatioDiff = Math.abs(PreivewRatio - ScreenRatio);
            if (NewDiff > Diff && NewRatioDiff < 0.03) {
                if (NewRatioDiff < RatioDiff) {
                    BestSize = size;
                    Diff = NewDiff;
                    RatioDiff = NewRatioDiff;
                }
            }
        }

        if (BestSize != null) {
            return BestSize;
        }

        // 1280x720 is the fallback when no listed size is within the ratio tolerance.
        BestSize = camera.new Size(1280, 720);

        return BestSize;
    }

    /**
     * An exact match of the preview size is returned at once. Otherwise, among sizes with the same
     * width/height ratio, the one whose width is nearest the preview width wins. For example, for
     * preview 1920x1080, 4000x3000 (ratio 1.333) is skipped and 3840x2160 (ratio 1.778, width
     * difference 1920) can be chosen. Ratios are compared with float equality, so only sizes that
     * reduce to the same fraction match.
     */
    private Camera.Size findPictureSize(Camera.Size PreviewSize) {
        Camera.Size BestSize = null;
        List<Camera.Size> Sizes = cameraParameters.getSupportedPictureSizes();
        int Diff = Integer.MAX_VALUE;
        float previewRatio = (float) PreviewSize.width / PreviewSize.height;

        for (Camera.Size size : Sizes) {
            Log.i(TAG, "support picture sizes:----width = " + size.width + " ,height = " + size.height);

            if (size.width == PreviewSize.width && size.height == PreviewSize.height) {
                return size;
            }
            int NewDiff = Math.abs(PreviewSize.width - size.width);
            float PreivewRatio = (float) size.width / size.height;
            if (NewDiff < Diff && PreivewRatio == previewRatio) {
                Diff = NewDiff;
                BestSize = size;
            }
        }

        if (BestSize != null) {
            return BestSize;
        }

        BestSize = camera.new Size(1280, 720);

        return BestSize; // 如果没有找到合适的
    }
}
