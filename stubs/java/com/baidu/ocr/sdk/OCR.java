/*
 * Stand-in for Baidu OCR's OCR client (com.baidu), because the OCR SDK and its service can't be had
 * here. A plain stand-in that lets the app run. The service is there only while the system property
 * baidu.ocr.words is set: then a token is granted, and a recognition "reads" those words (the JSON
 * of Baidu's "words_result", e.g. {"number":"京A12345","color":"blue"} for a plate) and returns
 * them as {"words_result": ...}. Without the property every call ends in onError.
 */
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

public class OCR {

    private static final OCR INSTANCE = new OCR();
    private static final String UNAVAILABLE = "OCR service is not available";

    public static OCR getInstance(Context context) {
        return INSTANCE;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        if (System.getProperty("baidu.ocr.words") == null) {
            listener.onError(new OCRError(UNAVAILABLE));
        } else {
            listener.onResult(new AccessToken());
        }
    }

    public void recognizeLicensePlate(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(listener);
    }

    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(listener);
    }

    public void recognizeDrivingLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(listener);
    }

    private void recognize(OnResultListener<OcrResponseResult> listener) {
        String words = System.getProperty("baidu.ocr.words");
        if (words == null) {
            listener.onError(new OCRError(UNAVAILABLE));
        } else {
            listener.onResult(new OcrResponseResult("{\"words_result\":" + words + "}"));
        }
    }
}
