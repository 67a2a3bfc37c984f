/*
 * Wraps the plate and vehicle-licence calls of PlateRecognizeHelper so that their ResultCallback
 * reaches a RecognizeCallback. Each result goes to onSuccess and each error message goes to
 * onFailure, with nothing changed on the way.
 */
package com.dornemex.ats.serviceassistant.general.activity;

import android.content.Context;

import com.dornemex.ats.serviceassistant.common.click.ResultCallback;
import com.dornemex.ats.serviceassistant.common.ocr.callback.RecognizeCallback;
import com.dornemex.ats.serviceassistant.entity.PlateBean;
import com.dornemex.ats.serviceassistant.entity.baiduai.VehicleLicense;

/**
 * 车牌与行驶证识别，结果以 RecognizeCallback 的 onSuccess / onFailure 回到主线程；识别本身由
 * PlateRecognizeHelper 完成。
 */
public class RecognizeHelper {

    private RecognizeHelper() {
    }

    /**
     * Reads the plate number and colour. The PlateBean is null when the response lacks
     * "words_result" or its JSON cannot be parsed.
     */
    public static void recognizePlateNumber(Context context, String imagePath, final RecognizeCallback<PlateBean> callback) {
        PlateRecognizeHelper.recognizePlate(context, imagePath, new ResultCallback<PlateBean>() {
            @Override
            public void onResult(PlateBean result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String msg) {
                callback.onFailure(msg);
            }
        });
    }

    /**
     * The licence handed on is whatever VehicleLicense.dataToObject builds from the raw JSON under
     * "words_result". It is passed on without any check.
     */
    public static void recognizeVehicleLicense(Context context, String imagePath, final RecognizeCallback<VehicleLicense> callback) {
        PlateRecognizeHelper.recognizeVehicleLicense(context, imagePath, new ResultCallback<VehicleLicense>() {
            @Override
            public void onResult(VehicleLicense result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String msg) {
                // The message is null when the OCR SDK reports a null error.
                callback.onFailure(msg);
            }
        });
    }
}
