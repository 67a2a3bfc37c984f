/*
 * Stand-in for Baidu OCR's OCRError (com.baidu), because the OCR SDK can't be had here.
 */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}
