package com.dornemex.ats.serviceassistant.common.serve.listener;

public interface PlateRecognizeCallBack<T> {
    /**
     * 识别成功
     *
     * @param result result
     */
    void onSuccess(T result);

    /**
     * 识别失败
     *
     * @param failMsg failMsg 失败信息
     */
    void onFail(String failMsg);
}
