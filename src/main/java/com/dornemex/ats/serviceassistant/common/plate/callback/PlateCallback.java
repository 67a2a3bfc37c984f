/*
 * Generic callback, like RecognizeCallback, with the error passed as errMsg.
 */
package com.dornemex.ats.serviceassistant.common.plate.callback;

/**
 * 车牌识别结果回调
 */
public interface PlateCallback<T> {

    void onSuccess(T result);

    void onFailure(String errMsg);
}
