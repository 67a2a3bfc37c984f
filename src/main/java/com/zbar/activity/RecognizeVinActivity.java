/*
 * Collects chassis numbers by repeated scanning and returns the list to the caller. The list
 * arrives in the vinList extra, and each valid scan goes to its front unless already present. The
 * preview restarts after three seconds, so several codes can be read in one visit. Tapping the
 * count panel or going back returns the list only when something new was added. Manual entry
 * through HandAddVinActivity adds one number and returns at once, and a torch button toggles the
 * camera light.
 */
package com.zbar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.Vinbean;
import com.dornemex.ats.serviceassistant.presale.stocktaking.activity.HandAddVinActivity;
import com.zbar.view.ScanView;

import java.util.ArrayList;

/**
 * 二维码扫一扫界面
 *
 */
public class RecognizeVinActivity extends QrScanActivity {
    private ScanView scanView;
    MediaPlayer mediaPlayer;
    private static final int REQUEST_CODE_HAND_ADD = 1;
    private ArrayList<Vinbean> vinList;
    private RelativeLayout checkVinLayout;
    private TextView vinNumberView, lightView;
    /**
     * Set only when this visit adds an entry, so returning to the caller with an unchanged list
     * sends no data.
     */
    private boolean hasNewVin;

    @Override
    void initScanViews() {
        setContentView(R.layout.activity_recognize_vin);
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        scanView = (ScanView) findViewById(R.id.scan_view);
        scanView.setText("请对准二维码扫描", KeyboardUtils.sp2px(this, 15), Color.parseColor("#FFCCCCCC"));
        checkVinLayout = (RelativeLayout) findViewById(R.id.check_vin_rl);
        vinNumberView = (TextView) findViewById(R.id.vin_number_tv);
        lightView = (TextView) findViewById(R.id.light_tv);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.check_vin_rl).setOnClickListener(this);
        findViewById(R.id.hand_input_tv).setOnClickListener(this);
        findViewById(R.id.light_tv).setOnClickListener(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean showInitialData() {
        vinList = (ArrayList<Vinbean>) getIntent().getSerializableExtra("vinList");
        // Called here to show the panel for the incoming list; it reads checkVinLayout, so the
        // views from initScanViews must already exist.
        releaseCamera();
        return super.showInitialData();
    }


    /**
     * Refreshes the count panel: hidden when StringUtils.isEmpty reports no entries, otherwise
     * showing the size, e.g. a list of 2 fills vin_number_d with 2.
     */
    private void releaseCamera() {
        if (StringUtils.isEmpty(vinList)) {
            checkVinLayout.setVisibility(View.GONE);
        } else {
            checkVinLayout.setVisibility(View.VISIBLE);
            vinNumberView.setText(getString(R.string.vin_number_d, vinList.size()));
        }
    }

    @Override
    public void handleResult(String resultData) {
        addVin(resultData);
        // The beep plays whether or not addVin accepted the text.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.bee);
        }
        mediaPlayer.start();

        // 延时3秒
        restartPreviewAfterDelay(3 * 1000);
    }

    private void addVin(String resultData) {
        if (PhoneUtils.isVin(resultData)) {
            // The first entry skips the duplicate check because the list is new; later ones are
            // compared with contains, which relies on Vinbean's equals.
            if (vinList == null) {
                vinList = new ArrayList<>();
                vinList.add(new Vinbean(resultData));
                ToastUtils.show(this, "底盘号扫码成功\n" + resultData);
                hasNewVin = true;
            } else {
                Vinbean vinbean = new Vinbean(resultData);
                if (vinList.contains(vinbean)) {
                    ToastUtils.show(this, "底盘号重复\n" + resultData);
                } else {
                    // New entries go to index 0, e.g. [A] then scanning B gives [B, A]; scanning A
                    // again only shows the duplicate toast and leaves hasNewVin as it was.
                    vinList.add(0, vinbean);
                    ToastUtils.show(this, "底盘号扫码成功\n" + resultData);
                    hasNewVin = true;
                }
            }
            releaseCamera();
        } else {
            ToastUtils.show(this, "无效底盘号");
        }
    }

    private void releaseMediaPlayer() {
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.check_vin_rl:
                // Back and the count panel share this rule: plain finish if the list is empty or
                // nothing new was added, e.g. opened with three entries and no new scans;
                // otherwise the list is returned.
                if (StringUtils.isEmpty(vinList) || !hasNewVin) {
                    finish();
                } else {
                    finishWithData(vinList);
                }
                break;
            case R.id.hand_input_tv:
                Intent handIntent = new Intent(RecognizeVinActivity.this, HandAddVinActivity.class);
                // The current list is passed only when it has entries, so the manual screen can
                // see them.
                if (!StringUtils.isEmpty(vinList)) {
                    handIntent.putExtra("vinbeanList", vinList);
                }
                startActivityForResult(handIntent, REQUEST_CODE_HAND_ADD);
                break;
            case R.id.light_tv:
                // cameraManager is null while paused or if opening failed; the click then does
                // nothing.
                if (cameraManager == null) {
                    break;
                }
                if (cameraManager.isTorchOn()) {
                    cameraManager.turnOffTorch();
                    lightView.setText("打开手电");
                } else {
                    cameraManager.turnOnTorch();
                    lightView.setText("关闭手电");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_HAND_ADD:
                // A manually entered number is inserted at the front without a duplicate check,
                // and the list is returned immediately, ending the scan session.
                hasNewVin = true;
                String resultData = data.getStringExtra("resultData");
                if (vinList == null) {
                    vinList = new ArrayList<>();
                }
                vinList.add(0, new Vinbean(resultData));
                releaseCamera();
                finishWithData(vinList);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Routes the back key through the same finish rule as the back icon.
        onClick(findViewById(R.id.back_iv));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseMediaPlayer();
    }
}
