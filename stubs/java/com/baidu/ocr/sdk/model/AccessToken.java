/*
 * Stand-in for Baidu OCR's AccessToken (com.baidu), because the OCR SDK can't be had here. Granted
 * by the OCR stand-in while its service is there.
 */
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
