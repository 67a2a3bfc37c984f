/*
 * Base screen for barcode scanning that ties the camera to a SurfaceView's lifecycle. onResume
 * calls startPreview, which opens the camera at once if the surface already exists. Otherwise it
 * registers this class as the holder callback, and surfaceCreated later posts the open through
 * initHandler. openCamera opens the CameraManager driver on the holder and then creates the
 * MainHandler; onPause drops any pending open and tears both down.
 */
package com.zbar.activity;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.occasion.DelayedOccasion;
import com.zbar.scan.camera.CameraManager;
import com.zbar.scan.decode.MainHandler;
import com.zbar.util.LogUtils;

import java.io.IOException;

public abstract class QrScanActivity extends AssistantActivity implements SurfaceHolder.Callback {
    private static final String TAG = "QrScanActivity";
    protected CameraManager cameraManager;
    /**
     * 初始化布局控件, 在{@link #initViews()}调用
     */
    abstract void initScanViews();

    @Override
    protected DelayedOccasion getDelayedOccasion() {
        if (delayedOccasion == null) {
            return new DelayedOccasion(this);
        }
        return delayedOccasion;
    }

    /**
     * Handle scan result
     *
     * @param result 扫码内容
     */
    public abstract void handleResult(String result);

    /**
     * 获取扫码框矩形区域
     *
     * @return 扫码框区域
     */
    public abstract Rect getScanFrame();

    private MainHandler mainHandler;
    protected SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private boolean surfaceReady;
    /**
     * Runs on the main looper; every message it receives opens the camera on the holder last
     * stored by startPreview, so the message content is ignored.
     */
    private Handler initHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            openCamera(surfaceHolder);
        }
    };

    public Handler getHandler() {
        return mainHandler;
    }

    @Override
    public boolean initViews() {
        // Runs before the parent's initViews; startPreview later reads surfaceView, so each
        // subclass must assign it here.
        initScanViews();
        return super.initViews();
    }

    //------------------------------------------前后台切换---------------------------------------------------------

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            LogUtils.d(TAG, "*** 没有添加SurfaceHolder的Callback");
        }
        if (!surfaceReady) {
            surfaceReady = true;
            // Opening is posted 5 ms later rather than done inline; the flag lets only one open be
            // queued per created surface, and onPause removes it if the screen leaves first.
            initHandler.sendMessageDelayed(Message.obtain(), 5);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.d(TAG, "surfaceChanged---->");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing pending messages first keeps a queued open from reopening the camera after it
        // has been released.
        initHandler.removeCallbacksAndMessages(null);
        releaseCamera();
    }

    public void startPreview() {
        surfaceHolder = surfaceView.getHolder();
        // True only between surfaceCreated and surfaceDestroyed, e.g. on a resume where the
        // surface survived the pause; otherwise opening waits for surfaceCreated.
        if (surfaceReady) {
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    /**
     * 延时指定毫秒后重新开始扫码
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (mainHandler != null) {
            // Does nothing when the camera failed to open, since mainHandler is then null; message
            // code 1 is interpreted by MainHandler.
            mainHandler.sendEmptyMessageDelayed(1, delayMS);
        }
    }

    private void openCamera(SurfaceHolder surfaceHolder) {
        // Reset first so that if openDriver throws, getHandler returns null; errors are only
        // logged, leaving the screen without a preview.
        mainHandler = null;
        try {
            if (cameraManager == null) {
                cameraManager = new CameraManager(getApplication());
            }
            cameraManager.openDriver(surfaceHolder);
            if (mainHandler == null) {
                mainHandler = new MainHandler(this, cameraManager);
            }
        } catch (IOException ioe) {
            LogUtils.d(TAG, "相机被占用: " + ioe);
        } catch (RuntimeException e) {
            e.printStackTrace();
            LogUtils.d(TAG, "Unexpected error initializing camera: " + e);
        }
    }

    private void releaseCamera() {
        if (mainHandler != null) {
            mainHandler.quitSynchronously();
            // Both fields are nulled so the next openCamera creates a new CameraManager and
            // handler.
            mainHandler = null;
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
            cameraManager = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!surfaceReady && surfaceView != null) {
            surfaceView.getHolder().removeCallback(this);
        }
    }
}
