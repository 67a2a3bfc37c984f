/*
 * Single-scan screen with a torch toggle: a decoded code beeps and is returned to the caller as
 * resultData with RESULT_OK before the screen closes. onClick flips the camera light through the
 * inherited cameraManager and updates the button label. The title back button goes through
 * onBackPressed.
 */
package com.zbar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.zbar.view.ScanView;

/**
 * 二维码扫一扫界面
 *
 */
public class WorkBenchScanActivity extends QrScanActivity {
    private ScanView scanView;
    private MediaPlayer mediaPlayer;
    private TextView lightView;

    @Override
    void initScanViews() {
        setContentView(R.layout.activity_workbench_scan);
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        scanView = (ScanView) findViewById(R.id.scan_view);
        scanView.setText("请对准二维码扫描", KeyboardUtils.sp2px(this, 15), Color.parseColor("#FFCCCCCC"));
        lightView = (TextView) findViewById(R.id.light_tv);
        findViewById(R.id.light_tv).setOnClickListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        getTitleBar().setTitle("扫一扫");
        return super.initTitleBar();
    }

    @Override
    public void handleResult(String resultData) {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.bee);
        }
        mediaPlayer.start();
        Intent intent = new Intent();
        intent.putExtra("resultData", resultData);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Private, so it does not take over the base class release on pause; it only stops and frees
     * the beep player, from onDestroy.
     */
    private void releaseCamera() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.light_tv:
                // cameraManager is null while paused or when opening failed, so the tap is ignored
                // and the label is left unchanged.
                if (cameraManager == null) {
                    break;
                }
                // The label names the next action: after turning the light on it offers to turn it
                // off, and the reverse.
                if (cameraManager.isTorchOn()) {
                    cameraManager.turnOffTorch();
                    lightView.setText("打开手电");
                } else {
                    cameraManager.turnOnTorch();
                    lightView.setText("关闭手电");
                }
                break;
            case R.id.title_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public Rect getScanFrame() {
        return scanView.getFrame();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCamera();
    }
}
