package com.dornemex.ats.serviceassistant.general.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * EAS 的拍照识别相机：车牌（recognizeType 1）或行驶证（recognizeType 2）。
 * "type" 3 or a "recognizeType" of "2" selects the vehicle licence; the result carries the image
 * path under "imgagefilePath" and the recognition type under "recognizeType" as an int.
 */
public class CameraEasActivity extends CameraActivity {

    public static final int RECOGNIZE_PLATE = 1;
    public static final int RECOGNIZE_VEHICLE_LICENSE = 2;

    private int recognizeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean license = intent.getIntExtra("type", 0) == 3
                || String.valueOf(RECOGNIZE_VEHICLE_LICENSE).equals(intent.getStringExtra("recognizeType"));
        recognizeType = license ? RECOGNIZE_VEHICLE_LICENSE : RECOGNIZE_PLATE;
        if (license) {
            // A vehicle licence page is about 0.68 times as high as it is wide.
            viewfinderView.setAspectRatio(0.68f);
            viewfinderView.setmText("请将行驶证放入框中，然后拍照识别");
        }
    }

    @Override
    protected Intent buildResult() {
        Intent data = super.buildResult();
        data.putExtra("recognizeType", recognizeType);
        return data;
    }
}
