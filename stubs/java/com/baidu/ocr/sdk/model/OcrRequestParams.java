/*
 * Stand-in for Baidu OCR's OcrRequestParams (com.baidu), because the OCR SDK can't be had here.
 */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {

    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
