/*
 * Drives the back camera through camera2 for a TextureView. Once the view's surface exists, the
 * camera opens on a background handler thread, a capture session is built with the preview surface
 * and a JPEG ImageReader, and a repeating preview request runs on it. takePicture sends one still
 * capture to the reader, whose listener copies the JPEG bytes and hands them to the frame
 * listener. The torch flag lives in a field and is written into each preview request. stopCamera
 * closes the session, device and reader; release also ends the thread, and a later openCamera
 * starts a new one.
 */
package com.dornemex.ats.serviceassistant.general.camera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 基于 camera2 的相机控制器：后置摄像头预览到 TextureView，拍照得到 JPEG 数据后交给帧监听器。
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ModernCameraPreview extends BaseCameraController implements TextureView.SurfaceTextureListener {

    private static final String TAG = "ModernCameraPreview";

    private final Activity activity;
    private final TextureView textureView;
    /**
     * Camera callbacks, image callbacks and requests are all posted to this thread's handler;
     * startThread creates it lazily and release ends it.
     */
    private HandlerThread cameraThread;
    private Handler cameraHandler;
    private CameraDevice cameraDevice;
    private CameraCaptureSession session;
    private CaptureRequest.Builder previewBuilder;
    private ImageReader imageReader;
    /**
     * The reader is sized to this largest JPEG size, and each delivered picture reports these
     * dimensions.
     */
    private Size pictureSize;
    /**
     * The requested torch state is kept even without a session and is applied with the next
     * preview request.
     */
    private boolean torchOn;

    public ModernCameraPreview(Activity activity, TextureView textureView) {
        this.activity = activity;
        this.textureView = textureView;
        // With this listener, openCamera runs by itself once the view gets its surface; resume
        // covers the case where the surface already exists.
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the view release the SurfaceTexture itself, so the camera is closed
        // first and nothing keeps rendering into it.
        stopCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @SuppressLint("MissingPermission")
    private void openCamera() {
        // cameraDevice is set only in onOpened, so this guard stops a second open once a device is
        // up, not while one is still opening.
        if (cameraDevice != null) {
            return;
        }
        // The thread must exist first, because the reader listener and the open callback below are
        // both posted to its handler.
        startThread();
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            String cameraId = findBackCamera(manager);
            // Without a back-facing camera nothing opens and nothing is logged, though the thread
            // is already running.
            if (cameraId == null) {
                return;
            }
            StreamConfigurationMap map = manager.getCameraCharacteristics(cameraId)
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // The picture size is the JPEG output size with the greatest pixel area.
            pictureSize = largest(map.getOutputSizes(ImageFormat.JPEG));
            // At most two images can be held from this reader at once.
            imageReader = ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(), ImageFormat.JPEG, 2);
            // This captures the reader made by this call. If stopCamera or a later openCamera
            // clears or replaces the field before the device opens, onOpened sees a different
            // reader and closes the stale device instead of using it.
            final ImageReader openingReader = imageReader;
            imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    // acquireLatestImage skips older queued images, so only the newest JPEG is
                    // delivered; it returns null when nothing is queued.
                    Image image = reader.acquireLatestImage();
                    if (image == null) {
                        return;
                    }
                    // A JPEG image has one plane holding the whole encoded file. Its bytes are
                    // copied out so the image can be closed, returning its buffer to the reader,
                    // before the listener runs.
                    ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                    byte[] data = new byte[buffer.remaining()];
                    buffer.get(data);
                    image.close();
                    if (callback != null) {
                        callback.onPreviewFrame(data, pictureSize.getWidth(), pictureSize.getHeight());
                    }
                }
            }, cameraHandler);
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    if (imageReader != openingReader) {
                        camera.close();
                        return;
                    }
                    // The device is stored only once it is open, and the session is built at once.
                    cameraDevice = camera;
                    startPreview();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // On disconnect or error the device is closed and the field cleared, so a
                    // later resume or surface callback can open it again.
                    camera.close();
                    cameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    Log.e(TAG, "相机打开失败: " + error);
                    camera.close();
                    cameraDevice = null;
                }
            }, cameraHandler);
        } catch (CameraAccessException | SecurityException e) {
            Log.e(TAG, "相机打开失败");
            e.printStackTrace();
        }
    }

    private String findBackCamera(CameraManager manager) throws CameraAccessException {
        // The first camera id facing back wins; a null LENS_FACING is skipped.
        for (String id : manager.getCameraIdList()) {
            Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                return id;
            }
        }
        return null;
    }

    private static Size largest(Size[] sizes) {
        // Needs a non-empty array. Areas are compared as long so large sizes cannot overflow int:
        // 4000x3000 (12,000,000) beats 3264x2448 (7,990,272), and on equal areas the earlier size
        // stays.
        Size best = sizes[0];
        for (Size size : sizes) {
            if ((long) size.getWidth() * size.getHeight() > (long) best.getWidth() * best.getHeight()) {
                best = size;
            }
        }
        return best;
    }

    private void startThread() {
        // A running thread is reused; after release has cleared it, a new thread and handler are
        // made.
        if (cameraThread == null) {
            cameraThread = new HandlerThread("camera2");
            cameraThread.start();
            cameraHandler = new Handler(cameraThread.getLooper());
        }
    }

    @Override
    public void resume() {
        // This opens the camera only when the surface already exists; otherwise
        // onSurfaceTextureAvailable does it later.
        if (textureView.isAvailable()) {
            openCamera();
        }
    }

    @Override
    public void stopCamera() {
        // The session is closed before the device, and the reader whose surface the session uses
        // is closed last. Clearing each field makes startPreview and takePicture return early
        // afterwards.
        if (session != null) {
            session.close();
            session = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    @Override
    public void release() {
        stopCamera();
        if (cameraThread != null) {
            // quitSafely lets messages already queued finish before the looper stops; the handler
            // is dropped with the thread.
            cameraThread.quitSafely();
            cameraThread = null;
            cameraHandler = null;
        }
    }

    @Override
    public void startPreview() {
        // Needs both an open device and a live surface. onOpened calls this, and openCamera only
        // runs once a surface exists.
        if (cameraDevice == null || !textureView.isAvailable()) {
            return;
        }
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            Surface previewSurface = new Surface(texture);
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewBuilder.addTarget(previewSurface);
            previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // Both surfaces must be configured now, because a capture request may only target
            // surfaces the session was created with, and takePicture targets the reader.
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession captureSession) {
                            session = captureSession;
                            // A torch state set before the session existed takes effect here.
                            repeatPreview();
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession captureSession) {
                            Log.e(TAG, "预览配置失败");
                        }
                    }, cameraHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void repeatPreview() {
        if (session == null || previewBuilder == null) {
            return;
        }
        // The torch is carried on the preview request, so changing it means rebuilding and
        // reissuing the repeating request.
        previewBuilder.set(CaptureRequest.FLASH_MODE,
                torchOn ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
        try {
            session.setRepeatingRequest(previewBuilder.build(), null, cameraHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isTorchOn() {
        return torchOn;
    }

    @Override
    public void takePicture() {
        // Ignored until the session is configured. The JPEG arrives later through the reader
        // listener, not as a result of this method.
        if (cameraDevice == null || session == null) {
            return;
        }
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // The JPEG is tagged with a fixed 90 degree orientation, whatever way the device is
            // held.
            builder.set(CaptureRequest.JPEG_ORIENTATION, 90);
            session.capture(builder.build(), null, cameraHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTorch(boolean torchOn) {
        this.torchOn = torchOn;
        // Without a session this only stores the flag, because repeatPreview returns early.
        repeatPreview();
    }
}
