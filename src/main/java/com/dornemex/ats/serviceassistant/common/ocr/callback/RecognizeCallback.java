/*
 * Generic callback whose result type T is fixed by each use.
 */
package com.dornemex.ats.serviceassistant.common.ocr.callback;

/**
 * 识别结果回调：成功时返回识别结果，失败时返回错误信息
 */
public interface RecognizeCallback<T> {

    void onSuccess(T result);

    void onFailure(String msg);
}
