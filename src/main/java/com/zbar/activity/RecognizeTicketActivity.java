/*
 * Scans one code, plays a beep and returns the decoded text to the caller as the resultData extra
 * with RESULT_OK, closing right after. Camera handling comes from QrScanActivity; this class adds
 * the layout, the title and the sound player, which it frees on destroy.
 */
package com.zbar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.SurfaceView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.zbar.view.ScanView;

public class RecognizeTicketActivity extends QrScanActivity {
    private ScanView scanView;
    private MediaPlayer mediaPlayer;

    @Override
    void initScanViews() {
        setContentView(R.layout.activity_recognize_ticket);
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        scanView = (ScanView) findViewById(R.id.scan_view);
        scanView.setText(getString(R.string.scan_text), KeyboardUtils.sp2px(this, 15), Color.parseColor("#FFCCCCCC"));
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        getTitleBar().setTitle(R.string.scan);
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
        // Finishing right after the first result means the preview never needs restarting.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Private, so the base class's camera release on pause still runs separately; this one only
     * frees the beep player.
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
    public Rect getScanFrame() {
        return scanView.getFrame();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCamera();
    }
}
