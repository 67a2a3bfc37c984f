package com.dornemex.ats.serviceassistant.general.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dornemex.ats.serviceassistant.common.click.ResultCallback;
import com.dornemex.ats.serviceassistant.entity.baiduai.DriveLicense;

/**
 * EAS 的拍照识别相机：车牌（recognizeType 1）、行驶证（recognizeType 2）或驾驶证（"type" 3）。
 * A "recognizeType" of "2" selects the vehicle licence; the result carries the image path under
 * "imgagefilePath" and the recognition type under "recognizeType" as an int. "type" 3 recognises
 * the driving licence itself and returns it under "plateLicense", the picture under "File".
 */
public class CameraEasActivity extends CameraActivity {

    public static final int RECOGNIZE_PLATE = 1;
    public static final int RECOGNIZE_VEHICLE_LICENSE = 2;
    public static final int RECOGNIZE_DRIVE_LICENSE = 3;

    private int recognizeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean driveLicense = intent.getIntExtra("type", 0) == RECOGNIZE_DRIVE_LICENSE;
        boolean license = String.valueOf(RECOGNIZE_VEHICLE_LICENSE).equals(intent.getStringExtra("recognizeType"));
        recognizeType = driveLicense ? RECOGNIZE_DRIVE_LICENSE : license ? RECOGNIZE_VEHICLE_LICENSE : RECOGNIZE_PLATE;
        if (license || driveLicense) {
            // A licence page is about 0.68 times as high as it is wide.
            viewfinderView.setAspectRatio(0.68f);
            viewfinderView.setmText(driveLicense ? "请将驾驶证放入框中，然后拍照识别" : "请将行驶证放入框中，然后拍照识别");
        }
    }

    @Override
    protected void onPictureSaved() {
        if (recognizeType != RECOGNIZE_DRIVE_LICENSE) {
            super.onPictureSaved();
            return;
        }
        PlateRecognizeHelper.recognizeDriveLicense(this, imageFile.getAbsolutePath(), new ResultCallback<DriveLicense>() {
            @Override
            public void onResult(DriveLicense result) {
                finishWithLicense(result);
            }

            @Override
            public void onError(String msg) {
                finishWithLicense(null);
            }
        });
    }

    /**
     * The callers read the licence's fields without a null check: an unread licence comes back empty.
     */
    private void finishWithLicense(DriveLicense license) {
        Intent data = buildResult();
        data.putExtra("plateLicense", license == null ? new DriveLicense() : license);
        data.putExtra("File", imageFile);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected Intent buildResult() {
        Intent data = super.buildResult();
        data.putExtra("recognizeType", recognizeType);
        return data;
    }
}
