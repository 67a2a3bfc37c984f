/*
 * Stand-in for Baidu OCR's OcrResponseResult (com.baidu), because the OCR SDK can't be had here.
 * Holds the JSON that the OCR stand-in read.
 */
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {

    private String jsonRes;

    public OcrResponseResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
