/*
 * Stand-in for Baidu OCR's OcrResponseResult (com.baidu), because the OCR SDK can't be had here.
 * Never handed out, since recognition always fails here.
 */
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {

    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }
}
