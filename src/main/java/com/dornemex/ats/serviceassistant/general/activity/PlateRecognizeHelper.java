package com.dornemex.ats.serviceassistant.general.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.dornemex.ats.serviceassistant.common.click.ResultCallback;
import com.dornemex.ats.serviceassistant.entity.PlateBean;
import com.dornemex.ats.serviceassistant.entity.baiduai.DriveLicense;
import com.dornemex.ats.serviceassistant.entity.baiduai.VehicleLicense;

import org.json.JSONObject;

import java.io.File;

/**
 * 车牌、行驶证识别：把拍好的图片交给百度 OCR，把识别结果转换成 PlateBean / VehicleLicense。
 * The OCR access token is set up at login (MainActivity.initOcr). Results and errors are always
 * handed back on the main thread, because every caller updates its views from them.
 */
public class PlateRecognizeHelper {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private PlateRecognizeHelper() {
    }

    /**
     * Recognises the licence plate in the image; the result carries the plate number and its
     * colour in English ("blue", "yellow", ... or "unknown").
     */
    public static void recognizePlate(Context context, String imagePath, final ResultCallback<PlateBean> callback) {
        OcrRequestParams params = new OcrRequestParams();
        params.setImageFile(new File(imagePath));
        OCR.getInstance(context).recognizeLicensePlate(params, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                PlateBean plate = null;
                try {
                    JSONObject words = new JSONObject(result.getJsonRes()).optJSONObject("words_result");
                    if (words != null) {
                        plate = new PlateBean();
                        plate.number = words.optString("number", null);
                        plate.color = words.optString("color", "unknown");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deliverResult(callback, plate);
            }

            @Override
            public void onError(OCRError error) {
                deliverError(callback, error == null ? null : error.getMessage());
            }
        });
    }

    /**
     * Recognises the front page of a vehicle licence; each field is read under its Chinese label
     * from the "words_result" object.
     */
    public static void recognizeVehicleLicense(Context context, String imagePath, final ResultCallback<VehicleLicense> callback) {
        OcrRequestParams params = new OcrRequestParams();
        params.setImageFile(new File(imagePath));
        OCR.getInstance(context).recognizeVehicleLicense(params, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                deliverResult(callback, VehicleLicense.dataToObject(result.getJsonRes(), "words_result"));
            }

            @Override
            public void onError(OCRError error) {
                deliverError(callback, error == null ? null : error.getMessage());
            }
        });
    }

    /**
     * Recognises a driving licence; each field is read under its Chinese label from the
     * "words_result" object.
     */
    public static void recognizeDriveLicense(Context context, String imagePath, final ResultCallback<DriveLicense> callback) {
        OcrRequestParams params = new OcrRequestParams();
        params.setImageFile(new File(imagePath));
        OCR.getInstance(context).recognizeDrivingLicense(params, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                deliverResult(callback, DriveLicense.dataToObject(result.getJsonRes(), "words_result"));
            }

            @Override
            public void onError(OCRError error) {
                deliverError(callback, error == null ? null : error.getMessage());
            }
        });
    }

    private static <T> void deliverResult(final ResultCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    private static void deliverError(final ResultCallback<?> callback, final String message) {
        if (callback == null) {
            return;
        }
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(message);
            }
        });
    }
}
