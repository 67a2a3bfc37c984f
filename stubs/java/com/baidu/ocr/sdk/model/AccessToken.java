/*
 * Stand-in for Baidu OCR's AccessToken (com.baidu), because the OCR SDK can't be had here. Never
 * handed out, since no token is ever granted.
 */
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
