/*
 * Scans a coupon code and hands it to CouponEditActivity together with the order context this
 * screen was started with. showInitialData copies that context from the launching intent into
 * fields. handleResult beeps and forwards the scanned text plus every stored value under the same
 * extra keys. onActivityResult then either passes the edited coupon back to the caller or closes
 * the screen.
 */
package com.zbar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.SurfaceView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.Coupon;
import com.dornemex.ats.serviceassistant.presale.settlement.activity.CouponEditActivity;
import com.zbar.view.ScanView;

import java.util.ArrayList;

public class RecognizeCouponActivity extends QrScanActivity {
    private ScanView scanView;
    private MediaPlayer mediaPlayer;
    private String orderNo;
    private double hourAmount;
    private double accessoryAmount;
    private String owner;
    private String vehicleId;
    private String customerId;
    private String date;
    private ArrayList<Coupon> couponList;

    @Override
    void initScanViews() {
        setContentView(R.layout.activity_recognize_coupon);
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        scanView = (ScanView) findViewById(R.id.scan_view);
        scanView.setText("请对准二维码扫描", KeyboardUtils.sp2px(this, 15), Color.parseColor("#FFCCCCCC"));
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        getTitleBar().setTitle("扫一扫");
        return super.initTitleBar();
    }


    @SuppressWarnings("unchecked")
    @Override
    public boolean showInitialData() {
        orderNo = getIntent().getStringExtra("BR005");
        // Missing amounts default to 0.0; the string extras and couponList stay null if absent and
        // are forwarded as null.
        hourAmount = getIntent().getDoubleExtra("maxHourAmount", 0.0);
        accessoryAmount = getIntent().getDoubleExtra("maxAccessoryAmount", 0.0);
        owner = getIntent().getStringExtra("owner");
        vehicleId = getIntent().getStringExtra("vehicleId");
        date = getIntent().getStringExtra("date");
        customerId = getIntent().getStringExtra("customerId");
        couponList = (ArrayList<Coupon>) getIntent().getSerializableExtra("couponList");
        return super.showInitialData();
    }

    @Override
    public void handleResult(String resultData) {
        // The player is created on the first scan and reused afterwards; it is freed in
        // releaseCamera from onDestroy.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.bee);
        }
        mediaPlayer.start();

        Intent intent = new Intent(RecognizeCouponActivity.this, CouponEditActivity.class);
        intent.putExtra("resultData", resultData);
        intent.putExtra("BR005", orderNo);
        intent.putExtra("maxHourAmount", hourAmount);
        intent.putExtra("maxAccessoryAmount", accessoryAmount);
        intent.putExtra("owner", owner);
        intent.putExtra("vehicleId", vehicleId);
        intent.putExtra("customerId", customerId);
        intent.putExtra("date", date);
        intent.putExtra("couponList", couponList);
        // Scanning is not restarted here; this screen finishes in either branch of
        // onActivityResult once the edit screen returns, and the request code is not checked
        // there.
        startActivityForResult(intent, 1);
    }

    /**
     * Being private, this does not replace the base class method of the same name, which still
     * stops the camera on pause; this one only stops and frees the beep player.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the coupon from the edit screen goes back to the screen that asked for the
        // scan; any other result code ends this screen.
        if (RESULT_OK == resultCode) {
            // 返回成功
            finishWithData(data.getSerializableExtra("resultData"));
        } else {
            // 返回失败, 结束Activity
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCamera();
    }


}
