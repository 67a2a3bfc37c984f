/*
 * Wraps PlateRecognizeHelper.recognizePlate so that its ResultCallback reaches a PlateCallback:
 * each plate read is passed to onSuccess and each OCR error message to onFailure, with nothing
 * changed on the way.
 */
package com.dornemex.ats.serviceassistant.general.activity;

import android.content.Context;

import com.dornemex.ats.serviceassistant.common.click.ResultCallback;
import com.dornemex.ats.serviceassistant.common.plate.callback.PlateCallback;
import com.dornemex.ats.serviceassistant.entity.PlateBean;

/**
 * 车牌识别，结果以 PlateCallback 的 onSuccess / onFailure 回到主线程；识别本身由 PlateRecognizeHelper 完成。
 */
public class PlateRecognizer {

    private PlateRecognizer() {
    }

    public static void recognize(Context context, String imagePath, final PlateCallback<PlateBean> callback) {
        PlateRecognizeHelper.recognizePlate(context, imagePath, new ResultCallback<PlateBean>() {
            @Override
            public void onResult(PlateBean result) {
                // The plate is null when the OCR response has no "words_result" object or its JSON
                // fails to parse, so onSuccess has to accept null.
                callback.onSuccess(result);
            }

            @Override
            public void onError(String msg) {
                // msg is null when the OCR SDK reports a null error.
                callback.onFailure(msg);
            }
        });
    }
}
